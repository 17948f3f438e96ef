/*
 * Handles a tap on a guide page's switch row. It reads the switch's current state and passes it,
 * together with the page, to the page's static openTarget, which decides what to do.
 */
package app.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.Guide4Fragment;

/**
 * The Google Fit row of the other version's guide page (Guide4Fragment): a tap connects when the switch is off and
 * disconnects when it is on, the page itself asking for the connection.
 */
public final class GuideCheckListener implements View.OnClickListener {
    private final Guide4Fragment fragment;

    public GuideCheckListener(Guide4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The switch is looked up on every tap, so the state passed is the one shown at that
        // moment. The cast fails if R.id.checkbox is not a SwitchCompat.
        SwitchCompat checkbox = (SwitchCompat) fragment.findChildView(R.id.checkbox);
        Guide4Fragment.openTarget(fragment, checkbox.isChecked(), fragment);
    }
}
