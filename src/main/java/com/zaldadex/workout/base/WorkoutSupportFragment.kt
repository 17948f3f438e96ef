/*
 * Hands the Fragmentation library's support behaviour (lazy init, transition animations,
 * visibility tracking, back handling, fragment results) to one SupportFragmentDelegate built
 * around this fragment, and fixes the order of setup work in onActivityCreated. Subclasses plug in
 * through setupToolbarTitle, initData and buildItems, which run before the delegate's own
 * onActivityCreated. They opt into named events by overriding both getSubscribedEvents and
 * onEvent. loadRootFragments, showHideFragments and findChildFragment are thin entry points for
 * managing child fragments from inside a subclass.
 */
package com.zaldadex.workout.base

import android.app.Activity
import android.os.Bundle
import android.view.animation.Animation

import logging.AppLogger

import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragmentDelegate
import me.yokeyword.fragmentation.SupportHelper
import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 * Each lifecycle callback and each ISupportFragment member is forwarded to delegate, so a subclass must keep
 * calling super in any override it adds.
 */
public abstract class WorkoutSupportFragment : BaseObserverFragment(), ISupportFragment {

    /**
     * Created once at construction with this fragment. getSupportDelegate hands out this same
     * instance, so the library and the forwarding methods below share its state.
     */
    val delegate = SupportFragmentDelegate(this)

    /**
     * Ignores every event by default. Because getSubscribedEvents also returns an empty array, a
     * subclass must override both to react to anything, as MeFragment does.
     */
    override fun onEvent(event: String, vararg args: Any) {

    }

    override fun onLazyInitView(bundle: Bundle?) {
        delegate.onLazyInitView(bundle);
    }

    override fun onEnterAnimationEnd(bundle: Bundle?) {
        delegate.onEnterAnimationEnd(bundle)
    }

    public override fun onCreateFragmentAnimator(): FragmentAnimator {
        return delegate.onCreateFragmentAnimator()
    }

    override fun getSubscribedEvents(): Array<String> {
        return arrayOf()
    }

    public override fun onBackPressedSupport(): Boolean {
        delegate.onBackPressedSupport()
        // Always returns false, whatever the delegate answers.
        return false
    }

    public override fun getSupportDelegate(): SupportFragmentDelegate {
        return delegate
    }

    /**
     * The subclass hooks run after super and before the delegate. Toolbar title and data are
     * therefore in place when buildItems creates the rows, and the whole view is built before the
     * delegate sees onActivityCreated.
     */
    public override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        AppLogger.getInstance().log(javaClass.simpleName + " onActivityCreated")
        setupToolbarTitle()
        initData()
        buildItems()
        delegate.onActivityCreated(bundle)
    }

    public override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // mActivity is assigned only here, so subclass code that reads it, such as MeFragment's
        // lazy presenter, must not run before attach.
        mActivity = activity
        delegate.onAttach(activity)
        // fails early when the host is not a WorkoutSupportActivity
        delegate.activity as WorkoutSupportActivity
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.onCreate(savedInstanceState)
    }

    public override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return delegate.onCreateAnimation(transit, enter, nextAnim)
    }

    public override fun onDestroy() {
        // Teardown reverses onCreate: the delegate goes first, then super. onDestroyView below
        // uses the same order.
        delegate.onDestroy()
        super.onDestroy()
    }

    public override fun onDestroyView() {
        delegate.onDestroyView()
        super.onDestroyView()
    }

    public override fun onHiddenChanged(hidden: Boolean) {
        delegate.onHiddenChanged(hidden)
    }

    public override fun onPause() {
        super.onPause()
        delegate.onPause()
    }

    public override fun onResume() {
        super.onResume()
        delegate.onResume()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        delegate.onSaveInstanceState(outState)
    }

    public override fun isSupportVisible(): Boolean {
        return delegate.isSupportVisible()
    }

    public override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The platform hint is updated through super before the delegate receives the new value.
        super.setUserVisibleHint(isVisibleToUser);
        delegate.setUserVisibleHint(isVisibleToUser)
    }

    public override fun onSupportVisible() {
        delegate.onSupportVisible()
    }

    public override fun onSupportInvisible() {
        delegate.onSupportInvisible()
    }

    public override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle) {
        delegate.onFragmentResult(requestCode, resultCode, data)
    }

    public override fun onNewBundle(args: Bundle) {
        delegate.onNewBundle(args)
    }

    fun loadRootFragments(containerId: Int, showPosition: Int, vararg toFragments: ISupportFragment) {
        // All given fragments are loaded into containerId, and showPosition picks which of them is
        // shown, for example 0 for the first.
        delegate.loadMultipleRootFragment(containerId, showPosition, *toFragments)
    }

    fun showHideFragments(showFragment: ISupportFragment, hideFragment: ISupportFragment) {
        // Both fragments are expected to be loaded already. One is shown and the other hidden in a
        // single call.
        delegate.showHideFragment(showFragment, hideFragment)
    }

    /**
     * Searches childFragmentManager, not the host activity's manager; null when it holds none of that class.
     */
    fun <T : ISupportFragment> findChildFragment(fragmentClass: Class<T>): T? {
        return SupportHelper.findFragment(childFragmentManager, fragmentClass)
    }

}
