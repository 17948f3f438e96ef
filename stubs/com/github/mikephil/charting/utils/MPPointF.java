// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {}

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        // A new point each call, not one from the library's pool.
        return new MPPointF(x, y);
    }

    /** Hands a point back; the stand-in keeps no pool, so nothing is to be done. */
    public static void recycleInstance(MPPointF instance) {
    }
}
