// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, not served by a registry): only the members the app calls.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/** What a support fragment hands its lifecycle to: its host, whether it is visible, its root fragments. */
public class SupportFragmentDelegate {
    private final ISupportFragment mSupportF;
    private final Fragment mFragment;
    private FragmentActivity mActivity;
    private boolean mVisible;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) throw new RuntimeException("Must extend Fragment");
        mSupportF = support;
        mFragment = (Fragment) support;
    }

    public FragmentActivity getActivity() { return mActivity; }

    public void onAttach(Activity activity) {
        if (!(activity instanceof ISupportActivity)) {
            throw new RuntimeException(activity.getClass().getSimpleName() + " must impl ISupportActivity!");
        }
        mActivity = (FragmentActivity) activity;
    }

    /**
     * Empty here; the library's delegate restores the fragment's hidden state and animator in
     * onCreate and saves them in onSaveInstanceState.
     */
    public void onCreate(Bundle savedInstanceState) {}

    public void onActivityCreated(Bundle savedInstanceState) {}

    /**
     * Always null, so no custom animation plays; the library builds enter and exit animations from
     * the FragmentAnimator.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) { return null; }

    public void onSaveInstanceState(Bundle outState) {}

    /**
     * Tracks only resume, pause and hiding; the library also weighs the user-visible hint and
     * parent fragment, and fires lazy init.
     */
    public void onResume() {
        if (!mVisible && !mFragment.isHidden()) dispatchVisible(true);
    }

    public void onPause() {
        if (mVisible) dispatchVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        if (mFragment.isResumed() && mVisible == hidden) dispatchVisible(!hidden);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {}

    public void onDestroyView() {}

    public void onDestroy() {}

    private void dispatchVisible(boolean visible) {
        mVisible = visible;
        if (visible) mSupportF.onSupportVisible();
        else mSupportF.onSupportInvisible();
    }

    public boolean isSupportVisible() { return mVisible; }

    public void onSupportVisible() {}

    public void onSupportInvisible() {}

    public void onLazyInitView(Bundle savedInstanceState) {}

    public void onEnterAnimationEnd(Bundle savedInstanceState) {}

    public FragmentAnimator onCreateFragmentAnimator() {
        return ((ISupportActivity) mActivity).getFragmentAnimator().copy();
    }

    public boolean onBackPressedSupport() { return false; }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {}

    public void onNewBundle(Bundle args) {}

    /** Adds the fragments to the container in the fragment's children, showing the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = mFragment.getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = (Fragment) fragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction ft = mFragment.getChildFragmentManager().beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null && hideFragment != showFragment) ft.hide((Fragment) hideFragment);
        ft.commitAllowingStateLoss();
    }
}
