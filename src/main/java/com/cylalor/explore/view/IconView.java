/*
 * Adds no behavior of its own; it is a CoverView under a separate name for layouts.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.util.AttributeSet;

/** An explore item's icon: a small cover. */
public class IconView extends CoverView {
    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
