/*
 * Routes a click to the hosting activity's onBackPressed through the fragment's _mActivity, so it
 * acts like the system back key.
 */
package com.app.workout.waterplan.ui

import android.view.View
import me.yokeyword.fragmentation.SupportFragment

/** A water plan page's back arrow: the plan goes back a page. */
class NavigationClickListener(val fragment: SupportFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment._mActivity.onBackPressed()
    }
}
