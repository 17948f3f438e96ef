/*
 * One click listener class serves three screens. It picks its action from the type code given at
 * construction and casts target to the matching class. Type 0 opens a weight picker dialog on a
 * daily home fragment, seeded with speed and duration from the shared daily health data. Type 1
 * sends back on an actions activity. Every other type logs an analytics event built from a dislike
 * dialog fragment's fields and then dismisses its host dialog. A type paired with the wrong target
 * fails with ClassCastException only when the view is clicked.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import analytics.EventLogger;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import healthdata.AppDataHolder;

import app.listeners2.WeightPickerDialog;

import download.DownloadBase;


import app.guide.DislikeDialogFragment;

import app.plan.LocaleUtils;

import app.strings.StringDecoder;

import app.tts.DefaultProvider;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyAllActionsActivity;

public final class ActivityClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch: 0, 1, or any other value for the default.
     */
    public final int type;
    public final Object target;

    public ActivityClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                DailyHomeFragment fragment = (DailyHomeFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "");
                Activity activity = fragment.requireActivity();
                // The shared holder field is checked before each read. If it was never set, a
                // Kotlin uninitialized-property exception is thrown, so the following throw null
                // never runs.
                DownloadBase dailyHealthDataAdapter = AppDataHolder.dailyHealthDataAdapter;
                if (dailyHealthDataAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dailyHealthDataAdapter");
                    throw null;
                }
                double speed = dailyHealthDataAdapter.getSpeed();
                DownloadBase dailyHealthDataAdapter2 = AppDataHolder.dailyHealthDataAdapter;
                if (dailyHealthDataAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dailyHealthDataAdapter");
                    throw null;
                }
                int i = dailyHealthDataAdapter2.getDuration();
                WeightPickerDialog weightPickerDialog = new WeightPickerDialog(activity, speed, i);
                // The listener is attached before show, so a save made in the dialog reaches the
                // fragment.
                weightPickerDialog.listener = new WeightSaveListener(fragment);
                weightPickerDialog.show();
                break;

            }
            case 1: {
                MyAllActionsActivity allActionsActivity = (MyAllActionsActivity) this.target;
                Intrinsics.checkNotNullParameter(allActionsActivity, StringDecoder.decode("", ""));
                allActionsActivity.onBackPressed();
                break;

            }
            default: {
                DislikeDialogFragment dislikeDialogFragment = (DislikeDialogFragment) this.target;
                DislikeDialogFragment.Companion companion2 = DislikeDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(dislikeDialogFragment, StringDecoder.decode("", ""));
                Context context = dislikeDialogFragment.getContext();
                String eventName = StringDecoder.decode("", "");
                StringBuilder builder = new StringBuilder();
                long workoutId = dislikeDialogFragment.workoutId;
                int step = dislikeDialogFragment.step;
                String name = DefaultProvider.getErrorMessage(workoutId);
                // For ids that isSpecialId accepts, the step is made one-based and appended to the
                // name, so step 0 adds "_1".
                if (LocaleUtils.isSpecialId(workoutId)) {
                    step++;
                    name = name + "_" + step;
                }
                // item_id joins the name, the one-based type and the day, with decoded separators
                // between them; type 0 is logged as 1.
                String itemId = builder.append(name).append(StringDecoder.decode("", ""))
                        .append(dislikeDialogFragment.type + 1)
                        .append(StringDecoder.decode("", "")).append(dislikeDialogFragment.day)
                        .append(StringDecoder.decode("", ""))
                        .toString();
                // getContext is null once the fragment is detached. Logging is then skipped, but
                // the host dialog is still dismissed.
                if (context != null) {
                    EventLogger.logEvent(context, eventName, "item_id", itemId);
                }
                dislikeDialogFragment.dismissHostDialog();
                break;

            }
        }
    }
}
