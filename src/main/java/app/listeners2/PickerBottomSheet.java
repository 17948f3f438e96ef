/*
 * A WorkoutBottomSheetDialog whose second constructor builds a radio group of two labelled
 * choices, with each choice's position as its type. Checking one stores the type in result, sets
 * confirmed, tells listener if one is set, and dismisses the sheet. The one-argument constructor
 * builds no content.
 */
package app.listeners2;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytevex.widget.picker.WorkoutBottomSheetDialog;

import dradavia.femalefitness.womenworkout.loseweight.R;

/**
 * The pickers' sheet (WorkoutBottomSheetDialog) under the name the pickers and their dispatchers give it. Made with a
 * type, it is the instruction screen's choice of how an exercise is shown (0 animation, 1 video): a tap on one tells
 * its listener and closes.
 */
public class PickerBottomSheet extends WorkoutBottomSheetDialog {
    /** Told the type chosen. */
    public interface Listener {
        void onPicked(int type);
    }

    public Listener listener;

    /** The type last chosen, and whether a choice closed the sheet. */
    public int result;

    public boolean confirmed;

    public PickerBottomSheet(Context context) {
        super(context);
    }

    public PickerBottomSheet(Context context, int selected) {
        super(context);
        RadioGroup group = new RadioGroup(context);
        int[] labels = {R.string.wp_animation, R.string.wp_watch_video};
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(context);
            // Ids are positions plus one, so type = id - 1: selected 1 checks id 2, the video
            // choice, and checking id 1 reports 0.
            button.setId(i + 1);
            button.setText(labels[i]);
            group.addView(button);
        }
        result = selected;
        // The starting choice is checked before the listener is set, so it neither reports nor
        // closes the sheet; tapping the button that is already checked changes nothing either.
        group.check(selected + 1);
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            result = checkedId - 1;
            confirmed = true;
            if (listener != null) {
                listener.onPicked(result);
            }
            dismiss();
        });
        setContentView(group);
    }
}
