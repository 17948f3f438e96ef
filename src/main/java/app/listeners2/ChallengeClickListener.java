package app.listeners2;

import android.view.View;

import androidx.fragment.app.b_2;
import androidx.fragment.app.n0_2;
import androidx.fragment.app.y_2;

import com.zaldadex.workout_challenge_helper.activity.ChallengeResultActivity;

import app.analytics.AnalyticsHolder;
import app.callbacks.ExerciseResultListener;
import app.timeutil.DateUtils;
import app.exercise.ready.ReadyFragment;
import app.guide.ExerciseInfoFragment;
import app.logging.AnalyticsLogger;
import app.strings.StringDecoder;
import app.support.ScaleAnimatorListener;
import app.time.TimeFormatter;
import app.workout.ActionItem;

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
            fq.j_2.j(heightPickerDialog, "");
            heightPickerDialog.dismiss();
        } else if (i3 == 1) {
            ChallengeResultActivity challengeResultActivity = (ChallengeResultActivity) this.target;
            ChallengeResultActivity.Companion companion = ChallengeResultActivity.COMPANION;
            fq.j_2.j(challengeResultActivity, "");
            boolean isNewRecord = challengeResultActivity.getCurrentCount() > challengeResultActivity.getBestCount();
            if (isNewRecord) {
                Object[] objArr = new Object[3];
                objArr[0] = challengeResultActivity.getChallenge().getChallengeName();
                String countText;
                if (DateUtils.isTimerBased(challengeResultActivity.getChallenge().getType())) {
                    countText = TimeFormatter.formatSeconds(challengeResultActivity.getCurrentCount());
                } else {
                    int count = challengeResultActivity.getCurrentCount();
                    if (count > 1) {
                        countText = challengeResultActivity.getString(2131821497, String.valueOf(count));
                        fq.j_2.i(countText, "{\n        context.getStr\u2026ps,this.toString())\n    }");
                    } else {
                        countText = challengeResultActivity.getString(2131821496, String.valueOf(count));
                        fq.j_2.i(countText, "{\n        context.getStr\u2026ep,this.toString())\n    }");
                    }
                }
                objArr[1] = countText;
                objArr[2] = challengeResultActivity.getString(2131820592);
                msg = challengeResultActivity.getString(2131821257, objArr);
            } else {
                msg = challengeResultActivity.getString(2131820903, challengeResultActivity.getChallenge().getChallengeName(), challengeResultActivity.getString(2131820592));
            }
            fq.j_2.i(msg, "if(isNewRecord){\n       \u2026          )\n            }");
            AnalyticsLogger logger = AnalyticsHolder.logger;
            if (logger != null) {
                logger.logMessage(msg);
            }
        } else if (i3 != 2) {
            ReadyFragment readyFragment = (ReadyFragment) this.target;
            int initialState = ReadyFragment.initialState;
            fq.j_2.j(readyFragment, StringDecoder.decode("", ""));
            View view3 = readyFragment.likeView;
            if (view3 == null) {
                fq.j_2.r(StringDecoder.decode("", ""));
                throw null;
            }
            StringDecoder.decode("", "");
            view3.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(new ScaleAnimatorListener(view3)).start();
            try {
                LikeAndDislikeHelper.Companion companion2 = LikeAndDislikeHelper.Companion;
                y_2 activity = readyFragment.I();
                long workoutId = readyFragment.actionItem.workout.getWorkoutId();
                y_2 exerciseActivity = readyFragment.I();
                fq.j_2.h(exerciseActivity, StringDecoder.decode("", ""));
                int exerciseIndex = ((ExerciseActivity) exerciseActivity).exerciseIndex;
                ActionItem item = readyFragment.actionItem;
                companion2.recordLike(activity, workoutId, exerciseIndex, item.position, item.data.actionId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            readyFragment.updateLikeState();
        } else {
            MyWorkoutReplaceActivity myWorkoutReplaceActivity = (MyWorkoutReplaceActivity) this.target;
            MyWorkoutReplaceActivity.Companion companion3 = MyWorkoutReplaceActivity.Companion;
            fq.j_2.j(myWorkoutReplaceActivity, StringDecoder.decode("", ""));
            if (myWorkoutReplaceActivity.selectedIndex != -1) {
                ExerciseInfoFragment exerciseInfoFragment = ExerciseInfoFragment.newInstance(myWorkoutReplaceActivity.getWorkout(), myWorkoutReplaceActivity.workoutIndex, myWorkoutReplaceActivity.selectedIndex, 2);
                exerciseInfoFragment.resultListener = new ExerciseResultListener(myWorkoutReplaceActivity);
                n0_2 supportFragmentManager = myWorkoutReplaceActivity.getSupportFragmentManager();
                b_2 transaction = new b_2(supportFragmentManager);
                StringDecoder.decode("", "");
                transaction.g(R.id.ly_fragment_container, exerciseInfoFragment, StringDecoder.decode("", ""));
                transaction.k();
            }
        }
    }
}
