// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, not served by a registry): only the members the app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/** A page of the library: the screens' pages implement it; what a page does not override does nothing. */
public interface ISupportFragment {
    /**
     * Each call gives a new delegate; the library's SupportFragment returns its one delegate every
     * time.
     */
    default SupportFragmentDelegate getSupportDelegate() { return new SupportFragmentDelegate(this); }

    default void onLazyInitView(Bundle savedInstanceState) {}

    default void onEnterAnimationEnd(Bundle savedInstanceState) {}

    default FragmentAnimator onCreateFragmentAnimator() { return new FragmentAnimator(); }

    default boolean onBackPressedSupport() { return false; }

    default boolean isSupportVisible() { return ((Fragment) this).isVisible(); }

    default void onSupportVisible() {}

    default void onSupportInvisible() {}

    default void onFragmentResult(int requestCode, int resultCode, Bundle data) {}

    default void onNewBundle(Bundle args) {}
}
