package app.ui.clicks;

import android.app.Activity;
import android.app.dly.view.WeekCalendarView;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.zaldadex.workout.mytraining.AllActionsActivity;
import com.zaldadex.workout.mytraining.MyPlanInstructionActivity;

import app.listeners2.PickerDialog;

import app.challenge.ready.ChallengeReadyFragment;
import app.howto.HowToDialog;

import dradavia.femalefitness.womenworkout.loseweight.R;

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
                lq.j_2<Object>[] properties = WeekCalendarView.o;
                fq.j_2.j(target, "this$0");
                WeekCalendarView.a_2 listener = target.a;
                if (listener != null) {
                    listener.q();
                }
                break;
            }
            case 1: {
                PickerDialog target = (PickerDialog) this.target;
                int index = PickerDialog.MODE;
                fq.j_2.j(target, "this$0");
                ((LinearLayout) target.findViewById(R.id_2.layoutStep2)).setVisibility(8);
                ((LinearLayout) target.findViewById(R.id_2.layoutStep2))
                        .startAnimation(AnimationUtils.loadAnimation(target.getContext(), R.anim.slide_out_from_right));
                ((LinearLayout) target.findViewById(R.id_2.layoutStep1)).setVisibility(0);
                ((LinearLayout) target.findViewById(R.id_2.layoutStep1))
                        .startAnimation(AnimationUtils.loadAnimation(target.getContext(), R.anim.slide_in_from_left));
                break;
            }
            case 2: {
                Activity target = (MyPlanInstructionActivity) this.target;
                lq.j_2<Object>[] properties = MyPlanInstructionActivity.properties;
                fq.j_2.j(target, "this$0");
                target.startActivity(new Intent(target, AllActionsActivity.class));
                break;
            }
            default: {
                ChallengeReadyFragment target = (ChallengeReadyFragment) this.target;
                ChallengeReadyFragment.Companion companion = ChallengeReadyFragment.Companion;
                fq.j_2.j(target, "this$0");
                if (target.Y()) {
                    FragmentActivity fragmentActivity = target.I();
                    fq.j_2.g(fragmentActivity);
                    long challengeId = target.getChallengeInfo().getChallengeId();
                    new HowToDialog(fragmentActivity, challengeId).show();
                    break;
                }
                break;
            }
        }
    }
}
