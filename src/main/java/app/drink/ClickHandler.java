/*
 * Serves two clicks chosen by kind. Kind 0 sends a back press to the drink unlock fragment's
 * activity; any other kind closes the action preview with a cancelled result. Target is cast on
 * each click, so it must match the kind.
 */
package app.drink;

import android.view.View;

import base.BaseFragment;

import strings.StringCodec;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyActionPreviewActivity;

// Click dispatcher for drink unlock and exercise preview screens
public final class ClickHandler implements View.OnClickListener {
    // 0 = navigate back; 1 = cancel and close the action preview
    public final int kind;
    public final Object target;

    public void onClick(View v) {
        switch (kind) {
            case 0: {
                BaseFragment fragment = (DrinkUnlockFragment) target;
                int idx = DrinkUnlockFragment.DEFAULT_INDEX;
                fq.j_2.j(fragment, "");
                fragment.activity.onBackPressed();
                break;
            }
            default: {
                MyActionPreviewActivity activity = (MyActionPreviewActivity) target;
                lq.j_2<Object>[] idx = MyActionPreviewActivity.PROPERTIES;
                fq.j_2.j(activity, StringCodec.decode("", ""));
                // Result code 0 is Activity.RESULT_CANCELED, and it is set before finishPreview()
                // runs.
                activity.setResult(0);
                activity.finishPreview();
                break;
            }
        }
    }

    // kind: 0=DrinkUnlockFragment, 1=MyActionPreviewActivity
    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
