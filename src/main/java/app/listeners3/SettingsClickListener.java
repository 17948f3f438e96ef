/*
 * Dispatches a click by the kind given at construction. From a debug screen it opens the
 * all-actions list. In a guide fragment it toggles the selection of item 300002 and reorders. From
 * the ready screen it opens sound settings in the host activity. owner must be the type that kind
 * expects.
 */
package app.listeners3;

import android.content.Context;
import android.view.View;

import java.util.Map;

import app.exercise.ready.ReadyFragment;
import app.guide.GuideFragment;
import navigation.ActivityUtil;
import app.strings.StringDecoder;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyAllActionsActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public SettingsClickListener(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final void onClick(View v) {
        // kind sets the owner's type: 0 is DebugActivity, 1 is GuideFragment, and anything else is
        // ReadyFragment. A mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                DebugActivity debugActivity = (DebugActivity) this.owner;
                Intrinsics.checkNotNullParameter(debugActivity, StringDecoder.decode("", ""));
                debugActivity.startActivity(ActivityUtil.buildIntent(debugActivity, MyAllActionsActivity.class, new Pair[0]));
                return;
            case 1:
                GuideFragment guideFragment = (GuideFragment) this.owner;
                int initialIndex = GuideFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(guideFragment, StringDecoder.decode("", ""));
                // Flips the entry for id 300002 in the fragment's selection map, so false becomes
                // true and true becomes false. The key must already be present, because
                // checkNotNull throws on a missing value.
                Map<Long, Boolean> map = guideFragment.selectedStates;
                Long key = 300002L;
                Object obj = map.get(key);
                Intrinsics.checkNotNull(obj);
                boolean newState = !((Boolean) obj).booleanValue();
                guideFragment.selectedStates.put(key, Boolean.valueOf(newState));
                // The map is updated first, so refreshSelection and updateOrder both see the new
                // state.
                guideFragment.refreshSelection();
                guideFragment.updateOrder(300002L, newState);
                return;
            default:
                ReadyFragment readyFragment = (ReadyFragment) this.owner;
                int state = ReadyFragment.initialState;
                Intrinsics.checkNotNullParameter(readyFragment, StringDecoder.decode("", ""));
                Context settingsCtx = readyFragment.getActivity();
                // getActivity returns null once the fragment is detached, and checkNotNull then
                // throws instead of starting the screen.
                Intrinsics.checkNotNull(settingsCtx);
                settingsCtx.startActivity(ActivityUtil.buildIntent(settingsCtx, SoundSettingActivity.class, new Pair[0]));
                return;
        }
    }
}
