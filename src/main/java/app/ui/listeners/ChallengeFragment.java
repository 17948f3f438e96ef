/*
 * A click listener that acts by type, and only type 2 does anything. For type 2 it treats its
 * target as the weight record screen and opens a store details page through a market: link.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.strings.StringDecoder;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWeightRecordActivity;

/**
 * Click listener by type. 2: the weight screen's BMI card, shown while the app it offers (a hidden package name, the
 * one the screen looks for) is not installed, opens that app's store page.
 */
public final class ChallengeFragment implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ChallengeFragment(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 2) {
            // The cast throws if type 2 is built with any target other than that screen.
            MyWeightRecordActivity activity = (MyWeightRecordActivity) target;
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + StringDecoder.decode("", ""))));
            } catch (ActivityNotFoundException e) {
                // When no installed app handles market: links, the view intent has no target. The
                // exception is printed and the tap does nothing.
                e.printStackTrace();
            }
        }
    }
}
