// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.animation;

/** Animation phases; the stand-in does not animate, so both stay at 1 (fully drawn). */
public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() { return mPhaseX; }
    public float getPhaseY() { return mPhaseY; }
}
