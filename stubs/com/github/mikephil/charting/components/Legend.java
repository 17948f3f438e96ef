// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.components;

/** The legend; the stand-in draws none, but keeps whether it is on. */
public class Legend extends ComponentBase {
}
