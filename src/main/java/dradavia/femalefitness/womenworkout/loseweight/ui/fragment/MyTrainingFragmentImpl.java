/*
 * Links the custom-plan list screen to navigation. The all-actions entry opens the action library
 * and resets the current plan id. Tapping a row opens that plan through PlanLauncher with the
 * plan's id. A lazily built map caches child views found under the fragment's root view, and it is
 * emptied when the view is destroyed so that views from an old layout are never handed back.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.data.vo.MyTrainingPlan;
import androidx.lifecycle.helper.utils.MyPlanDataHelper;

import setup.ActivitySetup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.mytraining.MyTrainingFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import app.support.PlanLauncher;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyAllActionsActivity;

public final class MyTrainingFragmentImpl extends MyTrainingFragment {
    /**
     * Maps view ids to views found under getView(). It is created on first lookup and cleared in
     * clearViewCache.
     */
    public HashMap viewCache10;

    @Override
    public void startAllActions() {
        startActivity(new Intent(getHostActivity(), MyAllActionsActivity.class));
        ActivitySetup.prepare(getHostActivity());
        // The current plan id is set to 0 only after the activity has been started and
        // ActivitySetup has run.
        MyPlanDataHelper.INSTANCE.setCurrentPlanId(0L);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the adapter's own data list, so that list must hold MyTrainingPlan
        // items. The plan id, not the position, is what gets passed on.
        final long id = ((MyTrainingPlan) getAdapter().getData().get(position)).getId();
        PlanLauncher tracker = PlanLauncher.INSTANCE;
        FragmentActivity activity = getActivity();
        // With no attached activity, nothing is opened and the method ends by throwing a
        // NullPointerException.
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            PlanLauncher.open(activity, id, 0, "hm");
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public View findCachedView(int viewId) {
        if (viewCache10 == null) {
            viewCache10 = new HashMap();
        }
        View view = (View) viewCache10.get(viewId);
        if (view == null) {
            View rootView = getView();
            // Before the view exists, or after it is gone, there is nothing to search, so null is
            // returned and nothing is cached.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            // A search that finds nothing stores null, so the next call for that id searches
            // again.
            viewCache10.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = viewCache10;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
