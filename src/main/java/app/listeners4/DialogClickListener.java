/*
 * Starts a user-data sync for the activity held by model, passing a new SyncCallback on every
 * click.
 */
package app.listeners4;

import android.app.Activity;
import android.view.View;

import app.feedback2.UserDataSync;
import callback.SyncCallback;
import kotlin.jvm.internal.Intrinsics;
import app.strings.StringDecoder;

public final class DialogClickListener implements View.OnClickListener {

    public final AdSectionProvider host;
    public final ActivityHolder model;

    public DialogClickListener(AdSectionProvider fragment, ActivityHolder viewHolder) {
        this.host = fragment;
        this.model = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        AdSectionProvider adSectionProvider = this.host;
        ActivityHolder activityHolder = this.model;
        // The host, the holder and the holder's activity are each null-checked, so any null fails
        // before the sync is started.
        Intrinsics.checkNotNullParameter(adSectionProvider, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(activityHolder, StringDecoder.decode("", ""));
        Activity activity = activityHolder.activity;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        UserDataSync.INSTANCE.syncUserData(activity, new SyncCallback());
    }
}
