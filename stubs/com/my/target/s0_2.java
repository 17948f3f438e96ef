package com.my.target;

import oj.y2_2;
import oj.z3_2;

/** Stand-in for an internal class of the myTarget ad SDK (not served): an ad request, whose callback (b_2) hears its result. */
public class s0_2 {
    public interface b_2 {
        void c(z3_2 result, y2_2 error);
    }
}
