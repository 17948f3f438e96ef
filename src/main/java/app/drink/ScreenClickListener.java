/*
 * Handles four clicks in one listener, chosen by the kind given at construction, with target cast
 * to the type that kind expects. Kind 0 presses back from drink settings. Kind 1 swaps the picker
 * dialog from its end view to its start view with slide animations. Kind 2 forwards to the
 * adapter's listener if one is set. Any other kind flips the exercise screen between portrait and
 * landscape, updates the rotate icon and saves the choice in AppSp.
 */
package app.drink;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.result.ResultListener;

import base.BaseFragment;

import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp;
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.ResultAdapter;

import app.zenleno.ZenleNoPickerDialog;
import app.lambda.ExerciseDoFragment;

// Screen navigation and player control click handlers
public final class ScreenClickListener implements View.OnClickListener {
    // 0 = navigate back from drink settings; 1 = navigate back to start page of body record; 2 = notify the result listener; 3 = toggle exercise player orientation
    public final int kind;
    /**
     * Its type depends on kind and is checked only by the cast inside onClick.
     */
    public final Object target;

    public void onClick(View v) {
        switch (kind) {
            case 0: {
                BaseFragment fragment = (DrinkSettingFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "");
                fragment.activity.onBackPressed();
                break;
            }
            case 1: {
                ZenleNoPickerDialog fragment = (ZenleNoPickerDialog) target;
                Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode("", ""));
                // The end view is hidden and animated out to the right before the start view is
                // shown and slid in from the left.
                fragment.getEndView().setVisibility(View.GONE);
                fragment.getEndView().startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_out_from_right));
                fragment.getStartView().setVisibility(View.VISIBLE);
                fragment.getStartView().startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_in_from_left));
                break;
            }
            case 2: {
                ResultAdapter adapter = (ResultAdapter) target;
                Intrinsics.checkNotNullParameter(adapter, StringDecoder.decode("", ""));
                ResultListener resultCallback = adapter.listener;
                // With no listener attached, the click is ignored.
                if (resultCallback != null) {
                    resultCallback.onResultClick();
                    break;
                } else {
                    return;
                }
            }
            default: {
                ExerciseDoFragment fragment = (ExerciseDoFragment) target;
                int idx = ExerciseDoFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode("", ""));
                // A fragment that is not attached ignores the click, since getActivity() and
                // getResources() need a host activity.
                if (fragment.isAdded()) {
                    int orientation = fragment.getResources().getConfiguration().orientation;
                    // Configuration orientation 1 is portrait and 2 is landscape. Portrait
                    // requests landscape (0), landscape requests portrait (1), and any other
                    // value, such as undefined (0), does nothing.
                    if (orientation != 1) {
                        if (orientation == 2) {
                            Activity activity = fragment.getActivity();
                            Intrinsics.checkNotNull(activity);
                            // After requesting portrait, the icon switches to icon_exe_screen_a
                            // and AppSp records 1; a null rotateButton throws before the choice is
                            // saved.
                            activity.setRequestedOrientation(1);
                            ImageView w = fragment.rotateButton;
                            if (w != null) {
                                w.setImageResource(R.drawable.icon_exe_screen_a);
                                AppSp.INSTANCE.setScreenOrientation(1);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                            throw null;
                        }
                    } else {
                        Activity activity2 = fragment.getActivity();
                        Intrinsics.checkNotNull(activity2);
                        // Requesting landscape sets icon_exe_screen_b and saves 0, the same code
                        // passed to setRequestedOrientation.
                        activity2.setRequestedOrientation(0);
                        ImageView w2 = fragment.rotateButton;
                        if (w2 != null) {
                            w2.setImageResource(R.drawable.icon_exe_screen_b);
                            AppSp.INSTANCE.setScreenOrientation(0);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                        throw null;
                    }
                }
                return;
            }
        }
    }

    // kind: 0=DrinkSettingFragment(back btn), 1=ZenleNoFragment(back btn), 2=ResultAdapter, 3=ExerciseDoFragment(rotate btn)
    public ScreenClickListener(Object outer, int kind) {
        this.kind = kind;
        this.target = outer;
    }
}
