package eb;

/** Stand-in for an internal interface of the ExoPlayer library (not served): the player, whose listener (d_2) hears its error (h0). */
public interface g2_2 {
    interface d_2 {
        void h0(Object error);
    }
}
