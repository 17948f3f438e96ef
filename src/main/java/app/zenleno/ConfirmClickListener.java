package app.zenleno;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding.ViewBindingProperty;
import app.lambda.ExerciseDoFragment;
import app.strings.StringDecoder;
import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.PauseActivity;

public final class ConfirmClickListener implements View.OnClickListener {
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
                fq.j_2.j(dialog, StringDecoder.decode("", ""));
                if (!(dialog.selectedIndices[0] == dialog.getIntegerPicker().getValue()
                        && dialog.selectedIndices[1] == dialog.getDecimalPicker().getValue()
                        && dialog.selectedIndices[2] == dialog.getUnitPicker().getValue())) {
                    dialog.getCalendarPicker().setYearStart(dialog.dateRange.start);
                    dialog.getCalendarPicker().setYearEnd(dialog.dateRange.end);
                    dialog.getCalendarPicker().refresh();
                    dialog.getCalendarPicker().setOnDateChangedListener(new BodyDateSelectListener(dialog));
                    ViewBindingProperty viewBindingElement = dialog.positiveButton3;
                    lq.j_2<Object>[] propertyDelegates = ZenleNoPickerDialog.propertyDelegates;
                    ((TextView) viewBindingElement.getValue(dialog, propertyDelegates[2])).setOnClickListener(new SaveClickListener(dialog, 0));
                    viewBindingElement = dialog.negativeButton3;
                    ((TextView) viewBindingElement.getValue(dialog, propertyDelegates[3])).setOnClickListener(new StepClickListener(dialog, 0));
                }
                View step2 = dialog.findViewById(R.id.layoutStep2);
                fq.j_2.g(step2);
                ViewGroup step2Group = (ViewGroup) step2;
                View step3 = dialog.findViewById(R.id.layoutStep3);
                fq.j_2.g(step3);
                dialog.slideToStep(step2Group, (ViewGroup) step3);
            }
            default -> {
                ExerciseDoFragment fragment = (ExerciseDoFragment) target;
                int initialValue = ExerciseDoFragment.initialValue;
                fq.j_2.j(fragment, StringDecoder.decode("", ""));
                if (fragment.isReady()) {
                    if (fragment.currentMode == fragment.expectedMode) {
                        if (!fragment.switchFlag) {
                            fragment.setPaused(false);
                            fragment.showPauseIcon();
                        } else {
                            fragment.removeCoverFragment();
                        }
                    } else {
                        fragment.showStartIcon();
                        PauseActivity.start(fragment, fragment.requestCodeExit);

                    }
                    if (fragment.switchFlag) {
                        fragment.removeCoverFragment();
                    }
                }

            }
        }

    }
}
