package ld;

/** Stands for the Google Mobile Ads SDK's overlay launch info (no served package). */
public class g_2 {
    public boolean s;
    public String r;
}
