package eb;

/** Stand-in for an internal class of the ExoPlayer library (not served): the player, with one of its constants. */
public class j0 {
    public static int e0;
}
