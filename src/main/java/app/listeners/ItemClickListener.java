package app.listeners;

import analytics.EventLogger;

import android.content.Context;
import android.view.View;

import fq.j_2;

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
                int requestCode = DailyHomeFragment.requestCode;
                j_2.j(fragment, "");
                fragment.openWeightRecord();
                break;

            }
            case 1: {
                MyPlanInstructionActivityImpl myPlanInstructionActivityImpl = (MyPlanInstructionActivityImpl) this.target;
                MyPlanInstructionActivityImpl.Companion companion2 = MyPlanInstructionActivityImpl.Companion;
                j_2.j(myPlanInstructionActivityImpl, StringDecoder.decode("", ""));
                myPlanInstructionActivityImpl.planMode = 1;
                myPlanInstructionActivityImpl.getAdapter().mode = 1;
                myPlanInstructionActivityImpl.getAdapter().notifyDataSetChanged();
                myPlanInstructionActivityImpl.refreshPlan();
                break;

            }
            default: {
                DislikeDialogFragment dislikeDialogFragment = (DislikeDialogFragment) this.target;
                DislikeDialogFragment.Companion companion3 = DislikeDialogFragment.Companion;
                j_2.j(dislikeDialogFragment, StringDecoder.decode("", ""));
                DateUtils.logClickEvent(dislikeDialogFragment.requireActivity(), StringDecoder.decode("", "") + dislikeDialogFragment.day);
                Context context2 = dislikeDialogFragment.getContext();
                String eventName = StringDecoder.decode("", "");
                StringBuilder builder = new StringBuilder();
                long workoutId = dislikeDialogFragment.workoutId;
                int step = dislikeDialogFragment.step;
                String name = DefaultProvider.getErrorMessage(workoutId);
                String itemId = builder.append(LocaleUtils.isSpecialId(workoutId) ? name + "_" + (step + 1) : name)
                        .append(StringDecoder.decode("", "")).append(dislikeDialogFragment.type + 1)
                        .append(StringDecoder.decode("", "")).append(dislikeDialogFragment.day)
                        .append(StringDecoder.decode("", ""))
                        .toString();
                if (context2 != null) {
                    EventLogger.logEvent(context2, eventName, "item_id", itemId);
                }
                dislikeDialogFragment.dismissHostDialog();
                break;

            }
        }
    }
}
