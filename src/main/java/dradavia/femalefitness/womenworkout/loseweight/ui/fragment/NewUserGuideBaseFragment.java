/*
 * Base class for guide fragments that empties its view cache each time the fragment's view is
 * destroyed, after the parent's teardown has run.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment;

import com.zaldadex.workout.base.BaseFragment;

import java.util.HashMap;

public abstract class NewUserGuideBaseFragment extends BaseFragment {
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
