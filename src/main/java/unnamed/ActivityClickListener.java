/*
 * Dispatches a click to one of three screens, chosen by the type code fixed at construction. Type
 * 0 sends a BodyMeasureGuideFragment to page 0. Type 1 opens a ZenleNoPickerDialog for a
 * BodyMeasureDetailFragment's measure type. Any other code forwards the click to
 * ExerciseActionFragment.onPauseClicked. The target must be an instance of the class its branch
 * expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.zenleno.ZenleNoPickerDialog;
import app.lambda.ExerciseActionFragment;
import kotlin.jvm.internal.Intrinsics;
import app.guide.BodyMeasureDetailFragment;
import app.listeners3.MeasureDialogListener;
import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.BodyMeasureRecordActivity;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; values other than 0 and 1, negatives included, all
     * take the default branch.
     */
    public final int type;
    public final Object target;

    public ActivityClickListener(Fragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                BodyMeasureGuideFragment guideFragment = (BodyMeasureGuideFragment) target;
                BodyMeasureGuideFragment.Factory guideCompanion = BodyMeasureGuideFragment.Factory;
                // Throws on a null target before any page change happens.
                Intrinsics.checkNotNullParameter(guideFragment, "");
                guideFragment.goToPage(0);
                break;
            case 1:
                BodyMeasureDetailFragment detailFragment = (BodyMeasureDetailFragment) target;
                BodyMeasureDetailFragment.Companion detailCompanion = BodyMeasureDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(detailFragment, StringDecoder.decode("", ""));
                // A detached fragment returns a null activity, which fails instanceof, so nothing
                // opens; a host of any other activity class is ignored too.
                if (detailFragment.getActivity() instanceof BodyMeasureRecordActivity) {
                    FragmentActivity fragmentActivity = detailFragment.getActivity();
                    Intrinsics.checkNotNullExpressionValue(fragmentActivity, StringDecoder.decode("", ""));
                    BodyMeasureRecordActivity activity = (BodyMeasureRecordActivity) fragmentActivity;
                    int measureType = detailFragment.getMeasureType();
                    ZenleNoPickerDialog dialog = new ZenleNoPickerDialog(activity, measureType);
                    MeasureDialogListener listener = new MeasureDialogListener(activity, dialog);
                    // The listener is attached before show(), so it is in place from the moment
                    // the dialog appears.
                    dialog.holder = listener;
                    dialog.show();
                }
                break;
            default:
                ExerciseActionFragment.onPauseClicked((ExerciseActionFragment) target, view);
                break;
        }
    }
}
