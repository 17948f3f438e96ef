package com.my.target;

import oj.y3_2;

/**
 * Stand-in for an internal class of the myTarget ad SDK (not served; ads are not rebuilt): the standard banner's
 * engine, which takes a new ad section (b) or hears that none came (g). Nothing in the build makes one.
 */
public class j1 {
    public y3_2 section;
    public boolean noAd;

    public void b(y3_2 section) {
        this.section = section;
    }

    public void g() {
        noAd = true;
    }
}
