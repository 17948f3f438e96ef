package app.listeners4;

import android.app.Activity;

/** The activity a Me tab row runs from: its prompts (ClickHandler, MultiClickHandler) and the account sync (DialogClickListener) open over it. */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
