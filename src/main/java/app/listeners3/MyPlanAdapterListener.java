/*
 * One object serves three callbacks, and each casts target to a different type. The
 * exercise-duration result edits a MyPlanInstructionActivityImpl, the filter delegates to a
 * BooleanCallback, and load-more launches a job on a ChallengeCardFragment. Only the callback that
 * matches target's real type can be used; the others throw ClassCastException.
 */
package app.listeners3;

import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.data.vo.WorkoutVo;

import app.callbacks.CallbackHelper;
import app.coroutines.CoroutineHelper;
import app.filter.ItemFilter;
import app.functions.BooleanCallback;
import app.strings.StringDecoder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import kotlin.jvm.internal.Intrinsics;

import app.guide.ChallengeCardFragment;
import app.guide.ExerciseInfoFragment;
import app.guide.LoadMoreJob;
import app.lambda.ExerciseActionFragment;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl;
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.MyPlanInstructionAdapterImpl;

public final class MyPlanAdapterListener implements ExerciseInfoFragment.OnResultListener, BaseQuickAdapter.RequestLoadMoreListener, ItemFilter {
    public final Object target;

    public MyPlanAdapterListener(Object obj) {
        this.target = obj;
    }

    @Override // app.guide.ExerciseInfoFragment.OnResultListener
    public void onResult(int virtualIndex, int which, int duration) {
        MyPlanInstructionActivityImpl activity = (MyPlanInstructionActivityImpl) this.target;
        MyPlanInstructionActivityImpl.Companion companion = MyPlanInstructionActivityImpl.Companion;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        WorkoutVo workoutVo = activity.workoutVo;
        // workoutVo must be set before a result arrives. If it is null, the method skips all edits
        // and throws the uninitialized-property exception at the end.
        if (workoutVo != null) {
            // virtualIndex picks the action in the workout's list, and that action's time becomes
            // the new duration. A null entry is skipped, but the adapter is still refreshed.
            ActionListVo actionData = (ActionListVo) workoutVo.getDataList().get(virtualIndex);
            if (actionData != null) {
                actionData.time = duration;
            }
            MyPlanInstructionAdapterImpl adapter = activity.getInstructionAdapter();
            WorkoutVo currentVo = activity.workoutVo;
            if (currentVo != null) {
                // The edited vo goes back to the adapter, and the whole list is redrawn because no
                // single position is notified.
                adapter.setWorkoutVo(currentVo);
                activity.getInstructionAdapter().notifyDataSetChanged();
                // When pageMode is 1 the change stays on screen only; any other mode also calls
                // updatePlan.
                if (activity.pageMode != 1) {
                    activity.updatePlan();
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
        throw null;
    }

    @Override // app.filter.ItemFilter
    public boolean accept(Object item) {
        BooleanCallback callback = (BooleanCallback) this.target;
        int index = ExerciseActionFragment.DEFAULT_INDEX;
        // The callback's result is cast to Boolean and unboxed, so a null result throws
        // NullPointerException.
        return ((Boolean) CallbackHelper.invoke("", "", callback, item)).booleanValue();
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
    public void onLoadMoreRequested() {
        ChallengeCardFragment fragment = (ChallengeCardFragment) this.target;
        ChallengeCardFragment.Companion companion = ChallengeCardFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode("", ""));
        // The load-more work runs as a LoadMoreJob launched through CoroutineHelper, with the
        // fragment as its first argument.
        CoroutineHelper.launch$default(fragment, null, 0, new LoadMoreJob(fragment, null), 3, null);
    }
}
