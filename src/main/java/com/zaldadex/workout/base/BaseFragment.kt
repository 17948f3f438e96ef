/*
 * onCreate calls readArguments before any view exists. When the framework calls the no-argument
 * onViewCreated, initData, onInitArguments and onLoadContent run in that order. The layout comes
 * from getLayoutId, which defaults to getLayoutRes.
 */
package com.zaldadex.workout.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import base.FrameworkFragment

/**
 * Base of the framework's list fragments: the layout of getLayoutId(), then initViews() and initData() once the
 * view exists; the host activity under the names the subclasses read, and the found-view cache they clear.
 */
abstract class BaseFragment : FrameworkFragment() {

    /** The host activity (getMActivity() to Java). */
    val mActivity: Activity
        get() = requireActivity()

    /** The page's view, as the overlay pages read it (getRootView() under a property's name). */
    val rootView: View
        /**
         * requireView throws when there is no view, so read this only while the page's view
         * exists.
         */
        @JvmName("rootViewOf") get() = requireView()

    /** Reads the page's arguments, before its views are set up. */
    open fun readArguments() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    open fun initData() {}

    /** The layout of the guide pages of another version (getLayoutId's other name). */
    open fun getLayoutRes(): Int = 0

    /**
     * getLayoutRes defaults to 0, which is no layout, so one of the two must be overridden.
     */
    override fun getLayoutId(): Int = getLayoutRes()

    /** Reads the page's arguments once its views exist (the info pages of another version find their views here). */
    open fun onInitArguments() {}

    /** Fills the page once its views are set up. */
    open fun onLoadContent() {}

    /** The page's back: it tells the screen under it. */
    open fun postBackEvent() {}

    open fun clearViewCache() {}

    /**
     * This, getAttachedActivity and mActivity all return the same activity, and all throw when the
     * fragment is detached.
     */
    fun getHostActivity(): Activity = requireActivity()

    fun getAttachedActivity(): Activity = requireActivity()

    override fun onViewCreated() {
        initData()
        onInitArguments()
        onLoadContent()
    }
}
