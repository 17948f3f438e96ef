/*
 * Dispatches a click by kind. Kind 0 opens MusicActivity from the sound settings screen. Any other
 * kind runs the RestFragment action, logging an analytics event first when the fragment can reach
 * its host.
 */
package app.listeners3;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.EventLogger;
import app.guide.RestFragment;
import navigation.ActivityUtil;
import app.strings.StringDecoder;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MusicActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity;

public final class SoundSettingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public SoundSettingClickListener(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 means owner is a SoundSettingActivity; any other kind treats owner as a
        // RestFragment.
        switch (this.kind) {
            case 0:
                SoundSettingActivity settingActivity = (SoundSettingActivity) this.owner;
                KProperty<Object>[] properties = SoundSettingActivity.properties;
                Intrinsics.checkNotNullParameter(settingActivity, StringDecoder.decode("", ""));
                settingActivity.startActivity(ActivityUtil.buildIntent(settingActivity, MusicActivity.class, new Pair[0]));
                return;
            default:
                RestFragment restFragment = (RestFragment) this.owner;
                int defaultIndex = RestFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(restFragment, StringDecoder.decode("", ""));
                // Logging needs the fragment attached and a non-null host activity. If either is
                // missing the event is skipped, but onActionClicked still runs.
                if (restFragment.isAdded()) {
                    FragmentActivity hostActivity = restFragment.getActivity();
                    String event = StringDecoder.decode("", "");
                    // buildItemId supplies the event's item_id value, and the event name is
                    // decoded just before.
                    String itemId = restFragment.buildItemId();
                    if (hostActivity != null) {
                        EventLogger.logEvent(hostActivity, event, "item_id", itemId);
                    }
                }
                restFragment.onActionClicked();
                return;
        }
    }
}
