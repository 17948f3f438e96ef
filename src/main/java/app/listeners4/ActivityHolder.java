package app.listeners4;

import android.app.Activity;

/** The activity that the account row's sync (DialogClickListener) runs from. */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
