/*
 * Routes a click to one of two handlers chosen by the type given at construction, casting the
 * stored target to match. Type 0 moves a picker dialog from its value step to its date step. It
 * rebuilds the date picker and wires the step-3 buttons only when the value pickers differ from
 * the indices saved by StepClickListener. Any other type switches an exercise fragment between
 * running and paused, and opens PauseActivity when the fragment is not running.
 */
package app.zenleno;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lambda.ExerciseDoFragment;
import app.strings.StringDecoder;
import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.PauseActivity;

public final class ConfirmClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 expects a ZenleNoPickerDialog as target and anything else
     * an ExerciseDoFragment, so a mismatched pair fails with a ClassCastException.
     */
    public final int type;
    public final Object target;

    public ConfirmClickListener(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0 -> {
                ZenleNoPickerDialog dialog = (ZenleNoPickerDialog) target;
                Intrinsics.checkNotNullParameter(dialog, StringDecoder.decode("", ""));
                // selectedIndices holds the integer, decimal and unit picker positions recorded
                // when stepping back from step 3. If all three still match, the step-3 widgets set
                // up earlier are reused and only the slide below runs.
                if (!(dialog.selectedIndices[0] == dialog.getIntegerPicker().getValue()
                        && dialog.selectedIndices[1] == dialog.getDecimalPicker().getValue()
                        && dialog.selectedIndices[2] == dialog.getUnitPicker().getValue())) {
                    // The year bounds come from dateRange and are set before build(); the
                    // date-change listener is attached after build().
                    dialog.getCalendarPicker().setYearStart(dialog.dateRange.getFirst());
                    dialog.getCalendarPicker().setYearEnd(dialog.dateRange.getLast());
                    dialog.getCalendarPicker().build();
                    dialog.getCalendarPicker().setOnDateChangedListener(new BodyDateSelectListener(dialog));
                    KProperty<Object>[] propertyDelegates = ZenleNoPickerDialog.propertyDelegates;
                    // The positive button saves through SaveClickListener. The negative button
                    // returns to step 2 through StepClickListener, which also records the snapshot
                    // compared above.
                    dialog.getPositiveButton3().setOnClickListener(new SaveClickListener(dialog, 0));
                    dialog.getNegativeButton3().setOnClickListener(new StepClickListener(dialog, 0));
                }
                View step2 = dialog.findViewById(R.id.layoutStep2);
                Intrinsics.checkNotNull(step2);
                ViewGroup step2Group = (ViewGroup) step2;
                View step3 = dialog.findViewById(R.id.layoutStep3);
                Intrinsics.checkNotNull(step3);
                dialog.slideToStep(step2Group, (ViewGroup) step3);
            }
            default -> {
                ExerciseDoFragment fragment = (ExerciseDoFragment) target;
                Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode("", ""));
                // Nothing happens until the fragment reports ready. When running, a set switch
                // flag removes the cover fragment; otherwise the exit state is cleared and the
                // pause icon shown. When not running, the start icon is shown and PauseActivity is
                // opened with the exit request code.
                if (fragment.isReady()) {
                    if (fragment.getCurrentState() == fragment.getStateRunning()) {
                        if (!fragment.getSwitchFlag()) {
                            fragment.setExitState(false);
                            fragment.showPauseIcon();
                        } else {
                            fragment.removeCoverFragment();
                        }
                    } else {
                        fragment.showStartIcon();
                        PauseActivity.start(fragment, fragment.getREQUEST_CODE_EXIT());

                    }
                    // This check runs after both branches, so a set switch flag also removes the
                    // cover when the fragment was not running.
                    if (fragment.getSwitchFlag()) {
                        fragment.removeCoverFragment();
                    }
                }

            }
        }

    }
}
