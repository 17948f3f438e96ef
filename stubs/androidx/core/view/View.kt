// Stand-in for core-ktx's View.isVisible (androidx.core:core-ktx is not served here): shown when true, gone when false.
package androidx.core.view

import android.view.View

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
