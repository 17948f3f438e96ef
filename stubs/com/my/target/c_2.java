package com.my.target;

import android.view.View;

import oj.e3_2;

/**
 * Stand-in for an internal class of the myTarget ad SDK (not served): an ad view's controller, holding its container
 * (n) and the view it shows (r). Nothing in the build makes one.
 */
public class c_2 {
    public e3_2 n;
    public View r;
}
