/*
 * Dispatches one click handler by the kind given at construction, casting owner to the matching
 * screen. Depending on kind, it starts a step-data generator from a debug screen, opens the
 * workout editor for a result, picks the first guide level, or closes the ready screen. Callers
 * must pair kind with the right owner type.
 */
package app.listeners3;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import app.exercise.ready.ReadyFragment;
import app.guide.GuideFragment2;
import navigation.ActivityUtil;
import app.steps.StepDataGenerator;
import app.steps.StepUtils;
import app.strings.StringDecoder;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutEditActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public MultiActionClickListener(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final void onClick(View v) {
        // kind sets both the action and the type owner is cast to. If they don't match, the cast
        // throws ClassCastException. Any kind other than 0, 1 or 2 falls to the ReadyFragment
        // branch.
        switch (this.kind) {
            case 0:
                DebugActivity debugActivity = (DebugActivity) this.owner;
                Intrinsics.checkNotNullParameter(debugActivity, StringDecoder.decode("", ""));
                float[] stepLevels = StepUtils.STEP_LEVELS;
                // Only the application context is passed, wrapped in a WeakReference, so the
                // generator is never handed the activity itself.
                WeakReference<Context> contextRef = new WeakReference<>(debugActivity.getApplicationContext());
                new StepDataGenerator(contextRef).start();
                return;
            case 1:
                MyWorkoutInstructionActivity instructionActivity = (MyWorkoutInstructionActivity) this.owner;
                Intrinsics.checkNotNullParameter(instructionActivity, StringDecoder.decode("", ""));
                Class<MyWorkoutEditActivity> cls = MyWorkoutEditActivity.class;
                Pair[] extras = new Pair[2];
                extras[0] = new Pair<>(StringDecoder.decode("", ""), instructionActivity.getWorkoutId());
                extras[1] = new Pair<>(StringDecoder.decode("", ""), instructionActivity.getLevel());
                // The two extras carry the workout id and level, keyed by decoded strings. The
                // result of MyWorkoutEditActivity returns under request code 20.
                instructionActivity.startActivityForResult(ActivityUtil.buildIntent(instructionActivity, cls, extras), 20);
                return;
            case 2:
                GuideFragment2 guideFragment = (GuideFragment2) this.owner;
                int levelIndex = GuideFragment2.FIRST_LEVEL_INDEX;
                Intrinsics.checkNotNullParameter(guideFragment, StringDecoder.decode("", ""));
                // Choice 0 is both shown as selected and saved as the user's guide level.
                // WorkoutActionClickListener does the same with 1.
                guideFragment.selectView(0);
                AppSp.INSTANCE.setUserGuideLevel(0);
                return;
            default:
                ReadyFragment readyFragment = (ReadyFragment) this.owner;
                int state = ReadyFragment.initialState;
                Intrinsics.checkNotNullParameter(readyFragment, StringDecoder.decode("", ""));
                readyFragment.onCloseClicked();
                return;
        }
    }
}
