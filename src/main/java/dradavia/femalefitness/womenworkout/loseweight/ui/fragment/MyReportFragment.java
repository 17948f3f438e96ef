/*
 * Provides the report page of the main screen. It sets its page title, and on entering the page it
 * refreshes content only when the configured display mode is 1. It empties cacheMap when its view
 * is destroyed.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment;

import com.zaldadex.workout.base.BaseMainFragment;

import java.util.HashMap;

import app.config.ConfigHelper;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class MyReportFragment extends BaseMainFragment {
    public HashMap cacheMap;

    @Override
    public void setupTitle() {
        this.setPageTitle("\u62a5\u544a"); }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        if(ConfigHelper.config.getDisplayMode() == 1) {
            this.refreshContent();
        } }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_report; }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache(); }

    @Override
    public void clearCache() {
        // The null check makes clearing a no-op when cacheMap was never assigned.
        if(cacheMap != null) {
            cacheMap.clear(); } } }
