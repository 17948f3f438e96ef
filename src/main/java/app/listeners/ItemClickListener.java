/*
 * Click listener that picks its action from a type code and casts target to the class that code
 * expects. Type 0 opens the weight record from a daily home fragment. Type 1 switches a plan
 * instruction activity and its adapter into edit mode. Any other type logs a click event and an
 * analytics event for a dislike dialog fragment, then dismisses its host dialog.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import analytics.EventLogger;

import android.content.Context;
import android.view.View;


import app.guide.DislikeDialogFragment;

import app.plan.LocaleUtils;

import app.strings.StringDecoder;

import app.timeutil.DateUtils;

import app.tts.DefaultProvider;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl;

public final class ItemClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ItemClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                DailyHomeFragment fragment = (DailyHomeFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "");
                fragment.openWeightRecord();
                break;

            }
            case 1: {
                MyPlanInstructionActivityImpl myPlanInstructionActivityImpl = (MyPlanInstructionActivityImpl) this.target;
                MyPlanInstructionActivityImpl.Companion companion2 = MyPlanInstructionActivityImpl.Companion;
                Intrinsics.checkNotNullParameter(myPlanInstructionActivityImpl, StringDecoder.decode("", ""));
                // The activity and adapter edit flags are both set to 1 before
                // notifyDataSetChanged, so rebound rows see edit mode; setEditMode runs after the
                // refresh.
                myPlanInstructionActivityImpl.editMode = 1;
                myPlanInstructionActivityImpl.getAdapter().editMode = 1;
                myPlanInstructionActivityImpl.getAdapter().notifyDataSetChanged();
                myPlanInstructionActivityImpl.setEditMode();
                break;

            }
            default: {
                DislikeDialogFragment dislikeDialogFragment = (DislikeDialogFragment) this.target;
                DislikeDialogFragment.Companion companion3 = DislikeDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(dislikeDialogFragment, StringDecoder.decode("", ""));
                // requireActivity throws when the fragment has no activity, so this branch needs
                // an attached fragment. The click event carries the day after a decoded prefix.
                DateUtils.logClickEvent(dislikeDialogFragment.requireActivity(), StringDecoder.decode("", "") + dislikeDialogFragment.day);
                Context context2 = dislikeDialogFragment.getContext();
                String eventName = StringDecoder.decode("", "");
                StringBuilder builder = new StringBuilder();
                long workoutId = dislikeDialogFragment.workoutId;
                int step = dislikeDialogFragment.step;
                String name = DefaultProvider.getErrorMessage(workoutId);
                // For special ids the step is shown one-based, so step 2 gives name_3. type is
                // also shifted by one before it is joined with the day.
                String itemId = builder.append(LocaleUtils.isSpecialId(workoutId) ? name + "_" + (step + 1) : name)
                        .append(StringDecoder.decode("", "")).append(dislikeDialogFragment.type + 1)
                        .append(StringDecoder.decode("", "")).append(dislikeDialogFragment.day)
                        .append(StringDecoder.decode("", ""))
                        .toString();
                // After the requireActivity call above, the context is normally present; the check
                // only guards the logging call, and the dialog is dismissed either way.
                if (context2 != null) {
                    EventLogger.logEvent(context2, eventName, "item_id", itemId);
                }
                dislikeDialogFragment.dismissHostDialog();
                break;

            }
        }
    }
}
