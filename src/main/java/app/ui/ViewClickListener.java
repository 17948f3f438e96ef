/*
 * Dispatches a view click by the type code given at construction, casting the target to the class
 * that code expects. Code 0 dismisses a LoginUIDialog, 1 sends a ChallengeCardActivity back, and 2
 * opens WorkoutInstructionSettingActivity for a MyPlanInstructionActivityImpl's plan id. Every
 * other value handles a DislikeDialogFragment click: it logs a click tagged with the fragment's
 * day, builds an item id from the workout, step, type and day, logs that id as an event under
 * item_id, and dismisses the host dialog. A target of the wrong class throws ClassCastException on
 * click.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import app.plan.LocaleUtils;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.data.vo.MyTrainingPlan;

import com.zaldadex.workout.framework.widget.LoginUIDialog;


import app.guide.DislikeDialogFragment;

import app.strings.StringDecoder;

import app.tts.DefaultProvider;

import analytics.EventLogger;

import app.timeutil.DateUtils;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ChallengeCardActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.WorkoutInstructionSettingActivity;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                LoginUIDialog dialog = (LoginUIDialog) target;
                Intrinsics.checkNotNullParameter(dialog, StringDecoder.decode("", ""));
                dialog.dismiss();
                break;
            }
            case 1: {
                ChallengeCardActivity challengeCardActivity = (ChallengeCardActivity) this.target;
                ChallengeCardActivity.Companion companion = ChallengeCardActivity.Companion;
                Intrinsics.checkNotNullParameter(challengeCardActivity, StringDecoder.decode("", ""));
                challengeCardActivity.onBackPressed();
                break;
            }
            case 2: {
                MyPlanInstructionActivityImpl myPlanInstructionActivityImpl = (MyPlanInstructionActivityImpl) this.target;
                MyPlanInstructionActivityImpl.Companion companion = MyPlanInstructionActivityImpl.Companion;
                Intrinsics.checkNotNullParameter(myPlanInstructionActivityImpl, StringDecoder.decode("", ""));
                MyTrainingPlan myTrainingPlan = myPlanInstructionActivityImpl.plan;
                // plan is treated as an unset late-initialised property: a null here throws
                // UninitializedPropertyAccessException, and the throw null after it is never
                // reached.
                if (myTrainingPlan == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                WorkoutInstructionSettingActivity.Companion.start(myPlanInstructionActivityImpl, myTrainingPlan.getId(), 0, 22);
                break;
            }
            default: {
                DislikeDialogFragment dislikeDialogFragment = (DislikeDialogFragment) this.target;
                DislikeDialogFragment.Companion companion = DislikeDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(dislikeDialogFragment, StringDecoder.decode("", ""));
                DateUtils.logClickEvent(dislikeDialogFragment.requireActivity(), StringDecoder.decode("", "") + dislikeDialogFragment.day);
                Context context = dislikeDialogFragment.getContext();
                String stringbuilder = StringDecoder.decode("", "");
                StringBuilder sb = new StringBuilder();
                long workoutId = dislikeDialogFragment.workoutId;
                int step = dislikeDialogFragment.step;
                String id = DefaultProvider.getErrorMessage(workoutId);
                // For ids that LocaleUtils.isSpecialId accepts, the step is made 1-based and
                // appended after an underscore, so base id X with step 2 becomes X_3. Only the
                // local copy of step changes, not the fragment's field.
                if (LocaleUtils.isSpecialId(workoutId)) {
                    step += 1;
                    id = id + "_" + step;
                }
                // The fragment's type is logged 1-based, so type 0 appears as 1.
                String itemId = sb.append(id).append(StringDecoder.decode("", "")).append(dislikeDialogFragment.type + 1).append(StringDecoder.decode("", "")).append(dislikeDialogFragment.day).append(StringDecoder.decode("", "")).toString();

                // getContext can be null once the fragment is detached. In that case the event is
                // skipped, but the host dialog is still dismissed.
                if (context != null) {
                    EventLogger.logEvent(context, stringbuilder, "item_id", itemId);
                }
                dislikeDialogFragment.dismissHostDialog();
                break;
            }
        }
    }
}
