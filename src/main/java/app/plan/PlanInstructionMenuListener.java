/*
 * Toggles the plan instruction screen between edit and view mode when the toolbar item R.id.state
 * is clicked. Leaving edit mode (editMode 1) with pending changes copies the adapter's list into
 * the plan, refreshes its exercise count and update time, and saves it through MyPlanDataHelper.
 * Every toggle then copies the new mode to the adapter, redraws the list and calls setEditMode on
 * the activity.
 */
package app.plan;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.data.vo.MyTrainingPlan;
import androidx.lifecycle.helper.utils.MyPlanDataHelper;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class PlanInstructionMenuListener implements Toolbar.OnMenuItemClickListener {

    public final MyPlanInstructionActivityImpl activity;

    public PlanInstructionMenuListener(MyPlanInstructionActivityImpl myPlanInstructionActivity) {
        this.activity = myPlanInstructionActivity;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MyPlanInstructionActivityImpl myPlanInstructionActivity = this.activity;
        KProperty<Object>[] properties = MyPlanInstructionActivityImpl.delegatedProperties;
        Intrinsics.checkNotNullParameter(myPlanInstructionActivity, "this$0");
        if (menuItem.getItemId() == R.id.state) {
            int newMode;
            // Only 1 counts as edit mode; any other value, including 0, switches into edit mode.
            if (myPlanInstructionActivity.editMode == 1) {
                // Leaving edit mode: store the edited action list if it changed.
                if (myPlanInstructionActivity.hasActionChanges()) {
                    MyTrainingPlan myTrainingPlan = myPlanInstructionActivity.plan;
                    // If plan was never set, this check throws
                    // UninitializedPropertyAccessException before the actions are touched, and the
                    // mode stays unchanged.
                    if (myTrainingPlan == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPlan");
                        throw null;
                    }
                    // Clearing before addAll makes the plan hold exactly the adapter's rows, in
                    // adapter order, instead of appending them to the old list.
                    myTrainingPlan.getActions().clear();
                    MyTrainingPlan myTrainingPlan2 = myPlanInstructionActivity.plan;
                    if (myTrainingPlan2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPlan");
                        throw null;
                    }
                    List<ActionListVo> actions = myTrainingPlan2.getActions();
                    List<ActionListVo> data = myPlanInstructionActivity.getAdapter().getData();
                    Intrinsics.checkNotNullExpressionValue(data, "mAdapter.data");
                    actions.addAll(data);
                    MyTrainingPlan myTrainingPlan3 = myPlanInstructionActivity.plan;
                    if (myTrainingPlan3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPlan");
                        throw null;
                    }
                    // The count is set after the copy so it matches the new number of actions;
                    // e.g. five adapter rows give an exercise count of five.
                    myTrainingPlan3.setExerciseCount(myTrainingPlan3.getActions().size());
                    MyTrainingPlan myTrainingPlan4 = myPlanInstructionActivity.plan;
                    if (myTrainingPlan4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPlan");
                        throw null;
                    }
                    // Stamps the plan with the current wall-clock time in milliseconds for this
                    // save.
                    myTrainingPlan4.setUpdateTime(System.currentTimeMillis());
                    MyPlanDataHelper myPlanDataHelper = MyPlanDataHelper.INSTANCE;
                    MyTrainingPlan myTrainingPlan5 = myPlanInstructionActivity.plan;
                    if (myTrainingPlan5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPlan");
                        throw null;
                    }
                    MyPlanDataHelper.INSTANCE.savePlan(myTrainingPlan5);
                }
                newMode = 0;
            } else {
                newMode = 1;
            }
            myPlanInstructionActivity.editMode = newMode;
            // The adapter keeps its own copy of the mode, so it is synced and the whole list
            // redrawn before setEditMode is called.
            myPlanInstructionActivity.getAdapter().editMode = myPlanInstructionActivity.editMode;
            myPlanInstructionActivity.getAdapter().notifyDataSetChanged();
            myPlanInstructionActivity.setEditMode();
        }
        // Returning true for every item marks each click as handled.
        return true;
    }
}
