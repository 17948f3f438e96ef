package com.my.target;

import android.content.Context;

/** Stands for the myTarget SDK's click handler of an ad card: whether it has handled the click, and its handling. */
public interface r_2 {
    boolean d();

    void c(Context context);
}
