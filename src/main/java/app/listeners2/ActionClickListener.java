/*
 * Runs one of four click actions, chosen by the integer kind given with the target at
 * construction. Kind 0 confirms a height picker. Kind 1 handles a challenge result screen. Kind 2
 * opens step details from a dashboard. Any other value handles the dislike button on the ready
 * screen. Each branch casts target to the type it expects, so a mismatched kind and target pair
 * throws ClassCastException on click.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import com.zaldadex.workout_challenge_helper.activity.ChallengeResultActivity;


import analytics.AnalyticsHolder;
import app.exercise.ready.ReadyFragment;
import app.guide.DashboardFragment;
import app.guide.DislikeDialogFragment;
import app.listeners.WorkoutDataHelper;
import analytics.AnalyticsLogger;
import app.strings.StringDecoder;
import app.support.ScaleAnimatorListener;
import app.workout.WorkoutSession;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp;
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.StepDetailActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick and is fixed for the listener's lifetime.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on; its type must match what that kind expects.
     */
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
            Intrinsics.checkNotNullParameter(heightPickerDialog, "");
            // The pickers are read into height before the callback runs, so the listener gets the
            // current selection, rounded by roundDouble with precision 1, together with the unit
            // system.
            heightPickerDialog.updateHeightFromPickers();
            HeightPickerListener heightPickerListener2 = heightPickerDialog.listener;
            if (heightPickerListener2 != null) {
                heightPickerListener2.onConfirm(WorkoutDataHelper.roundDouble(heightPickerDialog.height, 1), heightPickerDialog.unitSystem);
            }
            // confirmed is set before dismissing, so it is already true when the dismissal runs.
            heightPickerDialog.confirmed = true;
            heightPickerDialog.dismiss();
            heightPickerDialog.dismiss();
        } else if (i3 != 1) {
            if (i3 != 2) {
                ReadyFragment readyFragment = (ReadyFragment) this.target;
                int initialState = ReadyFragment.initialState;
                Intrinsics.checkNotNullParameter(readyFragment, StringDecoder.decode("", ""));
                View view2 = readyFragment.dislikeButton;
                // Throws if dislikeButton was never assigned, for example when a click arrives
                // before the view is bound.
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                StringDecoder.decode("", "");
                // Grows the button to 120% over 120 ms and hands the same view to
                // ScaleAnimatorListener.
                view2.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(new ScaleAnimatorListener(view2)).start();
                LikeAndDislikeHelper.Companion companion = LikeAndDislikeHelper.Companion;
                Integer likeStatus = companion.getLikeStatus(readyFragment.getExerciseData().getAction().actionId);
                // With no stored status, or any status other than 2, the dislike is recorded and
                // the dislike dialog is shown. With status 2, only the record and the state
                // refresh after this block run, with no dialog.
                if (likeStatus == null || likeStatus.intValue() != 2) {
                    // Failures while recording are printed and swallowed, including a null or
                    // non-ExerciseActivity host, so the UI updates below still run.
                    try {
                        FragmentActivity activity = readyFragment.getActivity();
                        long workoutId = readyFragment.getExerciseData().getWorkout().getWorkoutId();
                        FragmentActivity exerciseActivity = readyFragment.getActivity();
                        Intrinsics.checkNotNull(exerciseActivity, StringDecoder.decode("", ""));
                        int exerciseIndex = ((ExerciseActivity) exerciseActivity).getWorkoutIndex();
                        WorkoutSession item = readyFragment.getExerciseData();
                        companion.recordDislike(activity, workoutId, exerciseIndex, item.currentIndex, item.getAction().actionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The like state is refreshed, the fragment is marked disliked and playback is
                    // paused before the dialog is added.
                    readyFragment.updateLikeState();
                    readyFragment.setDisliked(true);
                    readyFragment.playView.pause();
                    FragmentManager fragmentManager = readyFragment.getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    StringDecoder.decode("", "");
                    DislikeDialogFragment.Companion dislikeCompanion = DislikeDialogFragment.Companion;
                    WorkoutSession item = readyFragment.getExerciseData();
                    int actionId = item.getAction().actionId;
                    long workoutId = item.getWorkout().getWorkoutId();
                    FragmentActivity exerciseActivity = readyFragment.getActivity();
                    // This check is outside the try, so a fragment with no activity throws here
                    // instead of being swallowed.
                    Intrinsics.checkNotNull(exerciseActivity, StringDecoder.decode("", ""));
                    // The dialog replaces whatever is in view_dislike and receives the action id,
                    // workout id, workout index and current exercise index.
                    // commitAllowingStateLoss lets the commit go through even after state is
                    // saved, but the change may then be lost on restore.
                    transaction.replace(R.id.view_dislike, dislikeCompanion.newInstance(actionId, workoutId, ((ExerciseActivity) exerciseActivity).getWorkoutIndex(), readyFragment.getExerciseData().currentIndex), StringDecoder.decode("", ""));
                    transaction.commitAllowingStateLoss();
                    return;
                }
                try {
                    FragmentActivity activity = readyFragment.getActivity();
                    long workoutId = readyFragment.getExerciseData().getWorkout().getWorkoutId();
                    FragmentActivity exerciseActivity = readyFragment.getActivity();
                    Intrinsics.checkNotNull(exerciseActivity, StringDecoder.decode("", ""));
                    int exerciseIndex = ((ExerciseActivity) exerciseActivity).getWorkoutIndex();
                    WorkoutSession item = readyFragment.getExerciseData();
                    companion.recordDislike(activity, workoutId, exerciseIndex, item.currentIndex, item.getAction().actionId);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                readyFragment.updateLikeState();
            } else {
                DashboardFragment dashboardFragment = (DashboardFragment) this.target;
                int defaultFlag = DashboardFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(dashboardFragment, StringDecoder.decode("", ""));
                dashboardFragment.getActivity();
                // Step details open only when AppSp reports the step flag as set. Request code
                // 1000 identifies this request when the result comes back.
                if (AppSp.INSTANCE.getHasOpenStep()) {
                    dashboardFragment.startActivityForResult(new Intent(dashboardFragment.getActivity(), StepDetailActivity.class), 1000, null);
                }
            }
        } else {
            ChallengeResultActivity challengeResultActivity = (ChallengeResultActivity) this.target;
            ChallengeResultActivity.Companion companion3 = ChallengeResultActivity.COMPANION;
            Intrinsics.checkNotNullParameter(challengeResultActivity, "");
            // A null logger counts as no interstitial shown.
            AnalyticsLogger logger = AnalyticsHolder.logger;
            boolean shown;
            if (logger != null) {
                shown = logger.showInterstitial(challengeResultActivity, challengeResultActivity.getAdPlacement(), true, null);
            } else {
                shown = false;
            }
            // The outcome is stored on the activity. goNext runs here only when no interstitial
            // was shown.
            challengeResultActivity.interstitialShown = shown;
            if (!shown) {
                challengeResultActivity.goNext();
            }
        }
    }
}
