package jd;

/** Stands for the Google Mobile Ads SDK's service registry (no served package). */
public class r_2 {
    public static final r_2 C = new r_2();
    public final ld.a_2 a = new ld.a_2();
    public final md.v1_2 c = new md.v1_2();
}
