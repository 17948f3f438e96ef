package mr;

/** Stand-in for the Konfetti library's particle size (not served): its side in dp, and its mass. */
public final class c_2 {
    public final int a;
    public final float b;

    public c_2(int sizeInDp, float mass) {
        this.a = sizeInDp;
        this.b = mass;
    }
}
