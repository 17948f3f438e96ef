/*
 * Applies a name chosen in NameDialog to the plan open in MyPlanInstructionActivityImpl. The
 * in-memory plan gets the name, MyPlanDataHelper renames the plan with that id, and the activity
 * title is refreshed. The plan must already be set, or the uninitialized-property exception is
 * thrown before anything changes.
 */
package app.listeners3;

import androidx.lifecycle.data.vo.MyTrainingPlan;
import androidx.lifecycle.helper.utils.MyPlanDataHelper;

import app.dialog.NameDialog;
import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl;

public final class MyPlanNameListener implements NameDialog.Callback {
    public final MyPlanInstructionActivityImpl activity;

    public MyPlanNameListener(MyPlanInstructionActivityImpl activity) {
        this.activity = activity;
    }

    @Override // app.dialog.NameDialog.Callback
    public final void onNameChanged(String name) {
        MyPlanInstructionActivityImpl activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        MyTrainingPlan myTrainingPlan = activity.plan;
        if (myTrainingPlan == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
            throw null;
        }
        StringDecoder.decode("", "");
        myTrainingPlan.setName(name);
        MyPlanDataHelper helper = MyPlanDataHelper.INSTANCE;
        MyTrainingPlan currentPlan = activity.plan;
        if (currentPlan == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
            throw null;
        }
        // Renaming by id after setName means the helper and the activity's plan object hold the
        // same name before updateTitle runs.
        MyPlanDataHelper.INSTANCE.renamePlan(currentPlan.getId(), name);
        MyPlanInstructionActivityImpl.updateTitle(activity);
    }
}
