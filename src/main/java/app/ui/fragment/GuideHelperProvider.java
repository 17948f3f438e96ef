/*
 * Builds a fit controller for the guide page on demand. As a Kotlin Function0, each invoke makes a
 * new controller bound to the page's host activity.
 */
package app.ui.fragment;

import common.fit.GoogleFitController;

import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.Guide4Fragment;

import kotlin.jvm.functions.Function0;

/** Makes the Google Fit controller of the other version's guide page (Guide4Fragment) over its activity. */
public final class GuideHelperProvider implements Function0<GoogleFitController> {
    private final Guide4Fragment fragment;

    public GuideHelperProvider(Guide4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public GoogleFitController invoke() {
        // The activity is looked up when invoke runs, not when the provider is built, so the
        // controller gets the page's activity at that time.
        return new GoogleFitController(Guide4Fragment.requireHostActivity(fragment));
    }
}
