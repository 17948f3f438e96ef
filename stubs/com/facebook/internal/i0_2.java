// Stands for Lottie's keyframe parsing (minified; in Lottie it is package-private, so no public member holds it). Here: its scale value reader.
package com.facebook.internal;

public final class i0_2 implements keyframes.ValueReader<Object> {
    public static final i0_2 b_4 = new i0_2();
}
