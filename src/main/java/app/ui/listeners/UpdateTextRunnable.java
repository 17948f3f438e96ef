/*
 * Three deferred screen updates picked by kind. Kind 0 fills the result screen's difference and
 * tip texts and fades them in. Kind 1 clears the highlighted row in MyWorkoutEditActivity's
 * adapter and redraws the list. Any other kind plays the current action's video in ReadyFragment's
 * play view at the speed VideoSpeedHelper gives for that action. The target must be of the class
 * its kind casts to.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.zaldadex.exercisevideodownloader.ExercisePlayView;
import com.zaldadex.workout.framework.utils.VideoSpeedHelper;
import com.zaldadex.workout_challenge_helper.activity.ChallengeResultActivity;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutEditActivity;

import time.TimeFormatter;
import databinding.ChallengeResultBinding;
import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.exercise.ready.ReadyFragment;

public final class UpdateTextRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public UpdateTextRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int diff;
        ChallengeResultBinding binding;
        StringBuilder text;
        StringBuilder signedDiff;
        switch (this.kind) {
            case 0:
                ChallengeResultActivity challengeResultActivity = (ChallengeResultActivity) this.target;
                ChallengeResultActivity.Companion companion = ChallengeResultActivity.Companion;
                Intrinsics.checkNotNullParameter(challengeResultActivity, "");
                try {
                    boolean hasPrevious = false;
                    // A previous count of 0 counts as no earlier attempt, and then only the tip
                    // text is faded in.
                    if (challengeResultActivity.getPreviousCount() != 0) {
                        hasPrevious = true;
                    }
                    if (hasPrevious) {
                        // Show the signed difference to the previous result and fade it in
                        diff = challengeResultActivity.getResultCount() - challengeResultActivity.getPreviousCount();
                        binding = challengeResultActivity.getBinding();
                        // Alpha is set to 0 before the view becomes visible, so it starts the fade
                        // from transparent instead of appearing at full opacity first.
                        binding.diffText.setAlpha(0.0f);
                        binding.diffText.setVisibility(View.VISIBLE);
                        // A zero difference gets the plus sign. The magnitude is appended
                        // separately, so a result of 25 against a previous 30 gives -5.
                        String prefix = diff < 0 ? "-" : "+";
                        TextView textView = binding.diffText;
                        text = new StringBuilder();
                        // When this flag is true the magnitude is formatted by TimeFormatter;
                        // otherwise it is printed as a plain number.
                        boolean asTime = ((Boolean) challengeResultActivity.formatAsTime.getValue()).booleanValue();
                        if (asTime) {
                            signedDiff = new StringBuilder();
                            signedDiff.append(prefix);
                            signedDiff.append(TimeFormatter.formatTime(Math.abs(diff)));
                        } else {
                            signedDiff = new StringBuilder();
                            signedDiff.append(prefix);
                            signedDiff.append(Math.abs(diff));
                        }
                        // The outer builder starts empty, so the final text is the signed
                        // difference followed by one space, for example "+12 ".
                        textView.setText(text.append(signedDiff.toString()).append(' ').toString());
                        TextView textView2 = binding.tipText;
                        String string = challengeResultActivity.getString(2131821500, "");
                        Intrinsics.checkNotNullExpressionValue(string, "getString(\n             \u2026                        )");
                        // Leading and trailing whitespace of the formatted resource string is
                        // trimmed before display.
                        textView2.setText(StringsKt.trim((CharSequence) string).toString());
                        binding.diffText.animate().alpha(1.0f).setDuration(500).start();
                        // With a difference shown the tip text settles at 0.6 alpha; in the branch
                        // below, with no difference, it fades to full opacity.
                        binding.tipText.animate().alpha(0.6f).setDuration(500).start();
                        return;
                    }
                    binding = challengeResultActivity.getBinding();
                    binding.tipText.animate().alpha(1.0f).setDuration(500).start();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                MyWorkoutEditActivity myWorkoutEditActivity = (MyWorkoutEditActivity) this.target;
                Intrinsics.checkNotNullParameter(myWorkoutEditActivity, StringDecoder.decode("", ""));
                // Sets the highlighted position to -1, then calls notifyDataSetChanged so every
                // row is rebound.
                myWorkoutEditActivity.getAdapter().setHighlightedPosition(-1);
                myWorkoutEditActivity.getAdapter().notifyDataSetChanged();
                return;
            default:
                ReadyFragment readyFragment = (ReadyFragment) this.target;
                int state = ReadyFragment.initialState;
                Intrinsics.checkNotNullParameter(readyFragment, StringDecoder.decode("", ""));
                ExercisePlayView exercisePlayView = readyFragment.getPlayView();
                // The action id is held in the int variable declared for the difference; it
                // selects the video and also looks up its playback speed.
                diff = readyFragment.getWorkoutData().getCurrentAction().actionId;
                exercisePlayView.play(diff, VideoSpeedHelper.Companion.getSpeed(diff));
        }
    }
}
