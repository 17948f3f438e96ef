package app.listeners2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.b_2;
import androidx.fragment.app.n0_2;
import androidx.fragment.app.y_2;

import com.zaldadex.workout_challenge_helper.activity.ChallengeResultActivity;

import java.util.Objects;

import app.analytics.AnalyticsHolder;
import app.exercise.ready.ReadyFragment;
import app.guide.DashboardFragment;
import app.guide.DislikeDialogFragment;
import app.listeners.WorkoutDataHelper;
import app.logging.AnalyticsLogger;
import app.strings.StringDecoder;
import app.support.ScaleAnimatorListener;
import app.workout.ActionItem;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp;
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.StepDetailActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i3 = this.kind;
        if (i3 == 0) {
            HeightPickerDialog heightPickerDialog = (HeightPickerDialog) this.target;
            fq.j_2.j(heightPickerDialog, "");
            heightPickerDialog.updateHeightFromPickers();
            HeightPickerListener heightPickerListener2 = heightPickerDialog.listener;
            if (heightPickerListener2 != null) {
                heightPickerListener2.onConfirm(WorkoutDataHelper.roundDouble(heightPickerDialog.height, 1), heightPickerDialog.unitSystem);
            }
            heightPickerDialog.confirmed = true;
            heightPickerDialog.dismiss();
            heightPickerDialog.dismiss();
        } else if (i3 != 1) {
            if (i3 != 2) {
                ReadyFragment readyFragment = (ReadyFragment) this.target;
                int initialState = ReadyFragment.initialState;
                fq.j_2.j(readyFragment, StringDecoder.decode("", ""));
                View view2 = readyFragment.dislikeView;
                if (view2 == null) {
                    fq.j_2.r(StringDecoder.decode("", ""));
                    throw null;
                }
                StringDecoder.decode("", "");
                view2.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(new ScaleAnimatorListener(view2)).start();
                LikeAndDislikeHelper.Companion companion = LikeAndDislikeHelper.Companion;
                Integer likeStatus = companion.getLikeStatus(readyFragment.actionItem.data.actionId);
                if (likeStatus == null || likeStatus.intValue() != 2) {
                    try {
                        y_2 activity = readyFragment.I();
                        long workoutId = readyFragment.actionItem.workout.getWorkoutId();
                        y_2 exerciseActivity = readyFragment.I();
                        fq.j_2.h(exerciseActivity, StringDecoder.decode("", ""));
                        int exerciseIndex = ((ExerciseActivity) exerciseActivity).exerciseIndex;
                        ActionItem item = readyFragment.actionItem;
                        companion.recordDislike(activity, workoutId, exerciseIndex, item.position, item.data.actionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    readyFragment.updateLikeState();
                    readyFragment.setDisliked(true);
                    readyFragment.getPlayer().pause();
                    n0_2 fragmentManager = readyFragment.J();
                    b_2 transaction = new b_2(fragmentManager);
                    StringDecoder.decode("", "");
                    DislikeDialogFragment.Companion dislikeCompanion = DislikeDialogFragment.Companion;
                    ActionItem item = readyFragment.actionItem;
                    int actionId = item.data.actionId;
                    long workoutId = item.workout.getWorkoutId();
                    y_2 exerciseActivity = readyFragment.I();
                    fq.j_2.h(exerciseActivity, StringDecoder.decode("", ""));
                    transaction.g(R.id.view_dislike, dislikeCompanion.newInstance(actionId, workoutId, ((ExerciseActivity) exerciseActivity).exerciseIndex, readyFragment.actionItem.position), StringDecoder.decode("", ""));
                    transaction.k();
                    return;
                }
                try {
                    y_2 activity = readyFragment.I();
                    long workoutId = readyFragment.actionItem.workout.getWorkoutId();
                    y_2 exerciseActivity = readyFragment.I();
                    fq.j_2.h(exerciseActivity, StringDecoder.decode("", ""));
                    int exerciseIndex = ((ExerciseActivity) exerciseActivity).exerciseIndex;
                    ActionItem item = readyFragment.actionItem;
                    companion.recordDislike(activity, workoutId, exerciseIndex, item.position, item.data.actionId);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                readyFragment.updateLikeState();
            } else {
                DashboardFragment dashboardFragment = (DashboardFragment) this.target;
                int defaultFlag = DashboardFragment.DEFAULT_FLAG;
                fq.j_2.j(dashboardFragment, StringDecoder.decode("", ""));
                dashboardFragment.I();
                AppSp appSp = AppSp.instance;
                Objects.requireNonNull(appSp);
                hq.b_2 hasOpenStep = AppSp.hasOpenStep;
                lq.j_2<Object> property = AppSp.properties[24];
                if ((Boolean) ((d2.a_2) hasOpenStep).a(appSp, property)) {
                    dashboardFragment.Q0(new Intent(dashboardFragment.I(), StepDetailActivity.class), 1000, null);
                }
            }
        } else {
            ChallengeResultActivity challengeResultActivity = (ChallengeResultActivity) this.target;
            ChallengeResultActivity.Companion companion3 = ChallengeResultActivity.COMPANION;
            fq.j_2.j(challengeResultActivity, "");
            AnalyticsLogger logger = AnalyticsHolder.logger;
            boolean shown;
            if (logger != null) {
                shown = logger.showInterstitial(challengeResultActivity, challengeResultActivity.getAdPlacement(), true, null);
            } else {
                shown = false;
            }
            challengeResultActivity.interstitialShown = shown;
            if (!shown) {
                challengeResultActivity.goNext();
            }
        }
    }
}
