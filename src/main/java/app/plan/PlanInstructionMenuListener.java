package app.plan;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.data.vo.MyTrainingPlan;
import androidx.lifecycle.helper.utils.MyPlanDataHelper;

import com.zaldadex.workout.mytraining.MyPlanInstructionActivity;

import java.util.List;

import reflect.KProperty;

import runtime.Intrinsics;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class PlanInstructionMenuListener implements Toolbar.h {

    public final MyPlanInstructionActivity activity;

    public PlanInstructionMenuListener(MyPlanInstructionActivity myPlanInstructionActivity) {
        this.activity = myPlanInstructionActivity;
    }

    @Override // androidx.appcompat.widget.Toolbar.h
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MyPlanInstructionActivity myPlanInstructionActivity = this.activity;
        KProperty<Object>[] properties = MyPlanInstructionActivity.delegatedProperties;
        Intrinsics.checkNotNullParameter(myPlanInstructionActivity, "this$0");
        if (menuItem.getItemId() == R.id.state) {
            int newMode;
            if (myPlanInstructionActivity.mode == 1) {
                // Leaving edit mode: store the edited action list if it changed.
                if (myPlanInstructionActivity.hasChanged()) {
                    MyTrainingPlan myTrainingPlan = myPlanInstructionActivity.mPlan;
                    if (myTrainingPlan == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPlan");
                        throw null;
                    }
                    myTrainingPlan.getActions().clear();
                    MyTrainingPlan myTrainingPlan2 = myPlanInstructionActivity.mPlan;
                    if (myTrainingPlan2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPlan");
                        throw null;
                    }
                    List<ActionListVo> actions = myTrainingPlan2.getActions();
                    List<ActionListVo> data = myPlanInstructionActivity.getMAdapter().getData();
                    Intrinsics.checkNotNullExpressionValue(data, "mAdapter.data");
                    actions.addAll(data);
                    MyTrainingPlan myTrainingPlan3 = myPlanInstructionActivity.mPlan;
                    if (myTrainingPlan3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPlan");
                        throw null;
                    }
                    myTrainingPlan3.setExerciseCount(myTrainingPlan3.getActions().size());
                    MyTrainingPlan myTrainingPlan4 = myPlanInstructionActivity.mPlan;
                    if (myTrainingPlan4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPlan");
                        throw null;
                    }
                    myTrainingPlan4.setUpdateTime(System.currentTimeMillis());
                    MyPlanDataHelper myPlanDataHelper = MyPlanDataHelper.b;
                    MyTrainingPlan myTrainingPlan5 = myPlanInstructionActivity.mPlan;
                    if (myTrainingPlan5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPlan");
                        throw null;
                    }
                    MyPlanDataHelper.h(myTrainingPlan5);
                }
                newMode = 0;
            } else {
                newMode = 1;
            }
            myPlanInstructionActivity.mode = newMode;
            myPlanInstructionActivity.getMAdapter().mode = myPlanInstructionActivity.mode;
            myPlanInstructionActivity.getMAdapter().notifyDataSetChanged();
            myPlanInstructionActivity.refreshMenu();
        }
        return true;
    }
}
