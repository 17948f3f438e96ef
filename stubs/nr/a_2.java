package nr;

/** Stand-in for the Konfetti library's emitting area (not served): particles start between x a..b and y c..d. */
public final class a_2 {
    public float a;
    public float b;
    public float c;
    public float d;
}
