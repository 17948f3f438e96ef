/*
 * Handles two click kinds chosen by type. Type 0 closes the target activity; any other value moves
 * the picker dialog back from its fourth step. If WorkoutProgress2 reports an active level other
 * than -1, the dialog stores it as stepIndex, sets two step labels, hides the second negative
 * button, reinitialises its pickers and slides from step 4 to step 2. Otherwise it shows that
 * button again, refreshes the pickers and slides from step 4 to step 1.
 */
package app.actions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.app.Activity;
import android.view.View;

import app.strings.StringDecoder;

import com.zaldadex.workout.lanredor.activity.WelmeFenActivity;


import app.zenleno.ZenleNoPickerActivity;
import app.progress.WorkoutProgress2;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Activity activity = (WelmeFenActivity) this.target;
                WelmeFenActivity.Companion companion = WelmeFenActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "");
                activity.finish();
                return;
            default:
                KProperty<Object>[] propertyRefs = ZenleNoPickerActivity.propertyRefs;
                Intrinsics.checkNotNullParameter((ZenleNoPickerActivity) this.target, StringDecoder.decode("", ""));
                int level = WorkoutProgress2.INSTANCE.getActiveLevel();
                // Any value other than -1 is used directly as the dialog's step index.
                if (level != -1) {
                    ZenleNoPickerActivity context = (ZenleNoPickerActivity) this.target;
                    context.stepIndex = level;
                    // Both labels use the same format resource, each with two arguments.
                    context.getTvStep2().setText(context.getContext().getString(2131820850, StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                    context.getTvStep3().setText(context.getContext().getString(2131820850, StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                    context.getBtnNegative2().setVisibility(View.GONE);
                    context.initPickers();
                    ZenleNoPickerActivity context2 = (ZenleNoPickerActivity) this.target;
                    context2.slideBetween(context2.getLayoutStep4(), context2.getLayoutStep2());
                    return;
                }
                ((ZenleNoPickerActivity) this.target).getBtnNegative2().setVisibility(View.VISIBLE);
                ((ZenleNoPickerActivity) this.target).updatePickers(true);
                // On this path the second negative button has just been made visible again,
                // undoing the hide done on the other path.
                ZenleNoPickerActivity context3 = (ZenleNoPickerActivity) this.target;
                context3.slideBetween(context3.getLayoutStep4(), context3.getLayoutStep1());
                return;
        }
    }
}
