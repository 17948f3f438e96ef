/*
 * Dispatches a click by the kind chosen at construction, casting target to the type that kind
 * needs. Kind 0 asks a week calendar's listener to open daily history, and kind 1 moves the weight
 * picker dialog back from step 2 to step 1. Kind 2 opens the all-actions screen from the plan
 * instruction screen, and any other kind shows a how-to dialog for a challenge. It pairs with
 * MultiClickListener, whose kind 1 makes the opposite step change in the same dialog.
 */
package app.ui.clicks;

import android.app.Activity;
import android.app.dly.view.WeekCalendarView;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyAllActionsActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl;

import app.listeners2.PickerDialog;

import app.challenge.ready.ChallengeReadyFragment;
import app.howto.HowToDialog;

import dradavia.femalefitness.womenworkout.loseweight.R;

import kotlin.jvm.internal.Intrinsics;

public final class StepClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public StepClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                WeekCalendarView target = (WeekCalendarView) this.target;
                Intrinsics.checkNotNullParameter(target, "this$0");
                WeekCalendarView.WeekCardOperateListener listener = target.listener;
                // With no listener set the click is ignored.
                if (listener != null) {
                    listener.openDailyHistory();
                }
                break;
            }
            case 1: {
                PickerDialog target = (PickerDialog) this.target;
                int index = PickerDialog.MODE;
                // Only visibility and animation change here; no dialog fields are reset, and
                // MultiClickListener kind 1 recomputes the target pickers on the next forward
                // step.
                Intrinsics.checkNotNullParameter(target, "this$0");
                ((LinearLayout) target.findViewById(R.id.layoutStep2)).setVisibility(View.GONE);
                ((LinearLayout) target.findViewById(R.id.layoutStep2))
                        .startAnimation(AnimationUtils.loadAnimation(target.getContext(), R.anim.slide_out_from_right));
                ((LinearLayout) target.findViewById(R.id.layoutStep1)).setVisibility(View.VISIBLE);
                ((LinearLayout) target.findViewById(R.id.layoutStep1))
                        .startAnimation(AnimationUtils.loadAnimation(target.getContext(), R.anim.slide_in_from_left));
                break;
            }
            case 2: {
                Activity target = (MyPlanInstructionActivityImpl) this.target;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // Starts the activity from the instruction screen's own context, with no extras.
                target.startActivity(new Intent(target, MyAllActionsActivity.class));
                break;
            }
            default: {
                ChallengeReadyFragment target = (ChallengeReadyFragment) this.target;
                ChallengeReadyFragment.Companion companion = ChallengeReadyFragment.Companion;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // As in MultiClickListener kind 3, nothing happens unless target.Y() returns true.
                if (target.Y()) {
                    FragmentActivity fragmentActivity = target.I();
                    // A null from target.I() throws NullPointerException here, before the dialog
                    // is built.
                    Intrinsics.checkNotNull(fragmentActivity);
                    // The id comes from getChallengeInfo() rather than getChallengeId(), which the
                    // start path in MultiClickListener uses.
                    long challengeId = target.getChallengeInfo().getChallengeId();
                    new HowToDialog(fragmentActivity, challengeId).show();
                    break;
                }
                break;
            }
        }
    }
}
