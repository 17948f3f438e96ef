package g9;

/**
 * Stand-in for an internal class of the Facebook SDK (not served; nothing in the build makes one): the object whose
 * posted step (c) TimerTickRunnable's second case runs, with its companion (f).
 */
public class e_2 {
    public static final a_2 f = new a_2();

    public static final class a_2 {
    }

    public int steps;

    public void c() {
        steps++;
    }
}
