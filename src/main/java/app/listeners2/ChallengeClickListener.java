/*
 * Runs one of four click actions, chosen by kind. Kind 0 dismisses a height picker. Kind 1 builds
 * a message about a challenge result and passes it to the analytics logger. Kind 2 opens exercise
 * info for the selected item on the replace-workout screen. Any other value records a like from
 * the ready screen. As with the sibling listeners, target must be the type its kind casts to.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import com.zaldadex.workout_challenge_helper.activity.ChallengeResultActivity;

import analytics.AnalyticsHolder;
import app.callbacks.ExerciseResultListener;
import app.timeutil.DateUtils;
import app.exercise.ready.ReadyFragment;
import app.guide.ExerciseInfoFragment;
import analytics.AnalyticsLogger;
import app.strings.StringDecoder;
import app.support.ScaleAnimatorListener;
import time.TimeFormatter;
import app.workout.WorkoutSession;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutReplaceActivity;

public final class ChallengeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ChallengeClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        String msg;
        int i3 = this.kind;
        if (i3 == 0) {
            HeightPickerDialog heightPickerDialog = (HeightPickerDialog) this.target;
            Intrinsics.checkNotNullParameter(heightPickerDialog, "");
            heightPickerDialog.dismiss();
        } else if (i3 == 1) {
            ChallengeResultActivity challengeResultActivity = (ChallengeResultActivity) this.target;
            ChallengeResultActivity.Companion companion = ChallengeResultActivity.COMPANION;
            Intrinsics.checkNotNullParameter(challengeResultActivity, "");
            // Counts a new record only when the current count is strictly greater than the best,
            // so an equal count takes the other message.
            boolean isNewRecord = challengeResultActivity.getCurrentCount() > challengeResultActivity.getBestCount();
            if (isNewRecord) {
                // The record message takes three format arguments: the challenge name, the
                // formatted count, and one more string resource.
                Object[] objArr = new Object[3];
                objArr[0] = challengeResultActivity.getChallenge().getChallengeName();
                String countText;
                // Timer-based challenge types format the count as seconds. Otherwise one of two
                // resources is picked by count: 3 takes the first, while 1, 0 or a negative value
                // takes the second.
                if (DateUtils.isTimerBased(challengeResultActivity.getChallenge().getType())) {
                    countText = TimeFormatter.formatSeconds(challengeResultActivity.getCurrentCount());
                } else {
                    int count = challengeResultActivity.getCurrentCount();
                    if (count > 1) {
                        countText = challengeResultActivity.getString(2131821497, String.valueOf(count));
                        Intrinsics.checkNotNullExpressionValue(countText, "{\n        context.getStr\u2026ps,this.toString())\n    }");
                    } else {
                        countText = challengeResultActivity.getString(2131821496, String.valueOf(count));
                        Intrinsics.checkNotNullExpressionValue(countText, "{\n        context.getStr\u2026ep,this.toString())\n    }");
                    }
                }
                objArr[1] = countText;
                objArr[2] = challengeResultActivity.getString(2131820592);
                msg = challengeResultActivity.getString(2131821257, objArr);
            } else {
                // The non-record message takes two arguments: the challenge name and the same
                // extra string used in the record message.
                msg = challengeResultActivity.getString(2131820903, challengeResultActivity.getChallenge().getChallengeName(), challengeResultActivity.getString(2131820592));
            }
            Intrinsics.checkNotNullExpressionValue(msg, "if(isNewRecord){\n       \u2026          )\n            }");
            AnalyticsLogger logger = AnalyticsHolder.logger;
            // With no logger the message is built and then dropped.
            if (logger != null) {
                logger.logMessage(msg);
            }
        } else if (i3 != 2) {
            ReadyFragment readyFragment = (ReadyFragment) this.target;
            int initialState = ReadyFragment.initialState;
            Intrinsics.checkNotNullParameter(readyFragment, StringDecoder.decode("", ""));
            View view3 = readyFragment.likeButton;
            // Throws if likeButton is unbound when the click arrives.
            if (view3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            StringDecoder.decode("", "");
            view3.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(new ScaleAnimatorListener(view3)).start();
            // A like is recorded whatever the current status is. Errors are printed and ignored so
            // that updateLikeState still runs.
            try {
                LikeAndDislikeHelper.Companion companion2 = LikeAndDislikeHelper.Companion;
                FragmentActivity activity = readyFragment.getActivity();
                long workoutId = readyFragment.getExerciseData().getWorkout().getWorkoutId();
                FragmentActivity exerciseActivity = readyFragment.getActivity();
                Intrinsics.checkNotNull(exerciseActivity, StringDecoder.decode("", ""));
                int exerciseIndex = ((ExerciseActivity) exerciseActivity).getWorkoutIndex();
                WorkoutSession item = readyFragment.getExerciseData();
                companion2.recordLike(activity, workoutId, exerciseIndex, item.currentIndex, item.getAction().actionId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            readyFragment.updateLikeState();
        } else {
            MyWorkoutReplaceActivity myWorkoutReplaceActivity = (MyWorkoutReplaceActivity) this.target;
            MyWorkoutReplaceActivity.Companion companion3 = MyWorkoutReplaceActivity.Companion;
            Intrinsics.checkNotNullParameter(myWorkoutReplaceActivity, StringDecoder.decode("", ""));
            // With selectedIndex at -1 the click does nothing.
            if (myWorkoutReplaceActivity.selectedIndex != -1) {
                ExerciseInfoFragment exerciseInfoFragment = ExerciseInfoFragment.newInstance(myWorkoutReplaceActivity.getWorkout(), myWorkoutReplaceActivity.workoutIndex, myWorkoutReplaceActivity.selectedIndex, 2);
                // The result listener wraps the activity, so results from the info fragment go
                // back to this screen.
                exerciseInfoFragment.resultListener = new ExerciseResultListener(myWorkoutReplaceActivity);
                FragmentManager supportFragmentManager = myWorkoutReplaceActivity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                StringDecoder.decode("", "");
                // Replaces the content of ly_fragment_container, with commitAllowingStateLoss so
                // the commit is not rejected after state has been saved.
                transaction.replace(R.id.ly_fragment_container, exerciseInfoFragment, StringDecoder.decode("", ""));
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
