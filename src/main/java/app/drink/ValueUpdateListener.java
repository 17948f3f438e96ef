/*
 * Copies each animation frame's value into a count TextView: the drink unlock fragment's for kind
 * 0, or DrinkWaterAnimView's for any other kind. Target is cast on every frame, so it must match
 * the kind chosen at construction.
 */
package app.drink;

import android.animation.ValueAnimator;
import android.widget.TextView;

import strings.StringCodec;

import dradavia.femalefitness.womenworkout.loseweight.view.DrinkWaterAnimView;

// Shared numeric update listener for drink screen
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // 0 = count text of the drink unlock screen; 1 = count text of DrinkWaterAnimView
    public final int kind;
    public final Object target;

    public void onAnimationUpdate(ValueAnimator animator) {
        switch (kind) {
            case 0: {
                DrinkUnlockFragment fragment = (DrinkUnlockFragment) target;
                int idx = DrinkUnlockFragment.DEFAULT_INDEX;
                fq.j_2.j(fragment, "");
                fq.j_2.j(animator, "");
                TextView w = fragment.drinkCountText;
                // A null text field stops the update by throwing rather than skipping the frame.
                if (w == null) {
                    fq.j_2.r("");
                    throw null;
                }
                // String.valueOf uses the boxed value's toString, so an Integer 250 shows "250"
                // while a Float 250f would show "250.0".
                w.setText(String.valueOf(animator.getAnimatedValue()));
                break;
            }
            default: {
                DrinkWaterAnimView view = (DrinkWaterAnimView) target;
                int idx = DrinkWaterAnimView.DEFAULT_INDEX;
                fq.j_2.j(view, StringCodec.decode("", ""));
                fq.j_2.j(animator, StringCodec.decode("", ""));
                TextView w = view.countText;
                if (w == null) {
                    fq.j_2.r(StringCodec.decode("", ""));
                    throw null;
                }
                // Formatting matches kind 0: the displayed text follows whatever value type the
                // animator produces.
                w.setText(String.valueOf(animator.getAnimatedValue()));
                break;
            }
        }
    }

    // kind: 0=outer DrinkUnlockFragment, 1=outer DrinkWaterAnimView
    public ValueUpdateListener(Object outer, int kind) {
        this.kind = kind;
        this.target = outer;
    }
}
