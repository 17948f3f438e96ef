/*
 * Dispatches a click by kind. It starts a background thread from a debug screen, opens the workout
 * instruction settings for a result, picks the second guide level, or opens the video speed screen
 * for the ready exercise. owner must be the type that kind expects.
 */
package app.listeners3;

import android.view.View;

import androidx.lifecycle.x_2;

import app.exercise.ready.ReadyFragment;
import app.guide.GuideFragment2;
import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.VideoSpeedActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.WorkoutInstructionSettingActivity;

public final class WorkoutActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public WorkoutActionClickListener(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final void onClick(View v) {
        // kind sets owner's type: 0 is DebugActivity, 1 is MyWorkoutInstructionActivity, 2 is
        // GuideFragment2, and any other value is ReadyFragment. A mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                DebugActivity debugActivity = (DebugActivity) this.owner;
                Intrinsics.checkNotNullParameter(debugActivity, StringDecoder.decode("", ""));
                // The x_2 task runs on a new thread, not on the thread handling the click.
                new Thread(new x_2(debugActivity, 2)).start();
                return;
            case 1:
                MyWorkoutInstructionActivity instructionActivity = (MyWorkoutInstructionActivity) this.owner;
                Intrinsics.checkNotNullParameter(instructionActivity, StringDecoder.decode("", ""));
                // The workout id and level are passed along, and the result comes back under
                // request code 22.
                WorkoutInstructionSettingActivity.Companion.start(instructionActivity, instructionActivity.getWorkoutId(), instructionActivity.getLevel(), 22);
                return;
            case 2:
                GuideFragment2 guideFragment = (GuideFragment2) this.owner;
                int levelIndex = GuideFragment2.FIRST_LEVEL_INDEX;
                Intrinsics.checkNotNullParameter(guideFragment, StringDecoder.decode("", ""));
                // Level 1 is both shown as selected and saved. MultiActionClickListener does the
                // same with 0.
                guideFragment.selectView(1);
                AppSp.INSTANCE.setUserGuideLevel(1);
                return;
            default:
                ReadyFragment readyFragment = (ReadyFragment) this.owner;
                int state = ReadyFragment.initialState;
                Intrinsics.checkNotNullParameter(readyFragment, StringDecoder.decode("", ""));
                // The last argument is true only when the exercise has a video URL for the host
                // activity.
                VideoSpeedActivity.Companion.start(readyFragment, readyFragment.getRequestCode(), readyFragment.getExerciseData().getAction().actionId, readyFragment.getExerciseData().getVideoUrl(readyFragment.getActivity()) != null);
                return;
        }
    }
}
