// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.data;

/** A candle's value (its close is the y); the app only tells it apart from other entries. */
public class CandleEntry extends Entry {
    /**
     * The library has no such constructor; its constructor takes the x, shadow high, shadow low,
     * open and close.
     */
    public CandleEntry(float x, float close) {
        super(x, close);
    }
}
