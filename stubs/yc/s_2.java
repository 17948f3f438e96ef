package yc;

/** Stand-in for an internal class of the ExoPlayer library (not served): a listener list, whose event (a_2) is run on each listener. */
public class s_2 {
    public interface a_2 {
        void invoke(Object listener);
    }
}
