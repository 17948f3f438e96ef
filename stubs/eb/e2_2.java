package eb;

/** Stand-in for an internal class of the ExoPlayer library (not served): a player's state; f is its error. */
public class e2_2 {
    public Object f;
}
