package com.zaldadex.workout.base

import android.app.Activity
import base.FrameworkFragment

/**
 * Base of the framework's list fragments: the layout of getLayoutId(), then initViews() and initData() once the
 * view exists; the host activity under the names the subclasses read, and the found-view cache they clear.
 */
abstract class BaseFragment : FrameworkFragment() {

    open fun initData() {}

    open fun clearViewCache() {}

    fun getMActivity(): Activity = requireActivity()

    fun getHostActivity(): Activity = requireActivity()

    override fun onViewCreated() {
        initData()
    }
}
