package com.zaldadex.workout.base

import android.app.Activity
import android.os.Bundle
import android.view.animation.Animation

import com.common.ui.fragment.LazyFactory
import com.zaldadex.workout.debug.log.Logger

import k.b.a.c_2
import k.b.a.n_2

import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 * Each lifecycle callback and each c_2 member is forwarded to delegate, so a subclass must keep
 * calling super in any override it adds.
 */
public abstract class WorkoutSupportFragment : BaseObserverFragment(), c_2 {

    val delegate = n_2(this)

    /**
     * Subscribes to no events by default; a subclass that overrides getSubscribedEvents also
     * overrides this to handle them.
     */
    override fun onEvent(event: String, vararg args: Any) {

    }

    override fun b(bundle: Bundle?) {
        delegate.c(bundle);
    }

    override fun c(bundle: Bundle?) {
        delegate.d(bundle)
    }

    public override fun j(): FragmentAnimator {
        return delegate.t.p()
    }

    override fun getSubscribedEvents(): Array<String> {
        return arrayOf()
    }

    public override fun l(): Boolean {
        delegate.f()
        // Always returns false, whatever delegate.f() does.
        return false
    }

    public override fun m(): n_2 {
        return delegate
    }

    public override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Subclass hooks run in fixed order: title first, then data, then items built from that
        // data; delegate is told last.
        Logger.getInstance().log(javaClass.simpleName + " onActivityCreated")
        setupToolbarTitle()
        initData()
        buildItems()
        delegate.a(bundle)
    }

    public override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // mActivity is assigned here, so subclass members that read it must not be touched before
        // attach.
        mActivity = activity
        delegate.a(activity)
        // fails early when the host is not a WorkoutSupportActivity
        delegate.s as WorkoutSupportActivity
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.b(savedInstanceState)
    }

    public override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return delegate.a(transit, enter, nextAnim)
    }

    public override fun onDestroy() {
        delegate.m.b(delegate.r)
        super.onDestroy()
    }

    public override fun onDestroyView() {
        delegate.g()
        super.onDestroyView()
    }

    public override fun onHiddenChanged(hidden: Boolean) {
        delegate.a(hidden)
    }

    public override fun onPause() {
        super.onPause()
        delegate.h()
    }

    public override fun onResume() {
        super.onResume()
        delegate.i()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        delegate.f(outState)
    }

    public override fun s(): Boolean {
        return delegate.d().a
    }

    public override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser);
        delegate.b(isVisibleToUser)
    }

    public override fun u() {
        delegate.j()
    }

    public override fun w() {
        delegate.k()
    }

    public override fun a(requestCode: Int, resultCode: Int, data: Bundle) {
        delegate.a(requestCode, resultCode, data)
    }

    public override fun a(args: Bundle) {
        delegate.e(args)
    }

    fun loadRootFragments(containerId: Int, showPosition: Int, vararg toFragments: c_2) {
        delegate.m.a(delegate.a(), containerId, showPosition, *toFragments)
    }

    fun showHideFragments(showFragment: c_2, hideFragment: c_2) {
        delegate.m.b(delegate.a(), showFragment, hideFragment)
    }

    /**
     * Searches childFragmentManager, not the host activity's manager.
     */
    fun <T : c_2> findChildFragment(fragmentClass: Class<T>): T {
        return LazyFactory.findFragment(childFragmentManager, fragmentClass)
    }

}
