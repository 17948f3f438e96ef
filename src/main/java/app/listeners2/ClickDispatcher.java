/*
 * A single click listener shared by several screens. The constructor stores a target object and an
 * integer selector, and onClick casts the target to the type that selector implies, then runs that
 * screen's action. Selectors 0 and 1 dismiss a dialog. Selector 2 logs analytics for a dislike
 * dialog and then dismisses its host dialog. Any other selector opens the sound settings screen
 * from an exercise fragment. The pair is fixed at construction, so a target whose type does not
 * match its selector fails with ClassCastException on the first click.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import navigation.ActivityUtil;
import analytics.EventLogger;
import app.guide.DislikeDialogFragment;
import app.lambda.ExerciseActionFragment;
import app.plan.LocaleUtils;
import app.strings.StringDecoder;
import app.timeutil.DateUtils;
import app.tts.DefaultProvider;
import app.ui.CloseableDialog;
import kotlin.Pair;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; any value other than 0, 1 and 2 falls through to the default
     * branch.
     */
    public final int type;
    /**
     * The object the chosen branch acts on; its runtime type must match type or the cast in
     * onClick throws.
     */
    public final Object target;

    public ClickDispatcher(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                SimpleDialog simpleDialog = (SimpleDialog) obj;
                // checkNotNullParameter throws NullPointerException for a null target, so a null
                // target never reaches dismiss.
                Intrinsics.checkNotNullParameter(simpleDialog, "");
                simpleDialog.dismiss();
                return;
            case 1:
                final CloseableDialog closeableDialog = (CloseableDialog) obj;
                Intrinsics.checkNotNullParameter(closeableDialog, StringDecoder.decode("", ""));
                closeableDialog.dismiss();
                return;
            case 2:
                final DislikeDialogFragment dislikeDialogFragment = (DislikeDialogFragment) obj;
                DislikeDialogFragment.Companion companion = DislikeDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(dislikeDialogFragment, StringDecoder.decode("", ""));
                // The first event is logged against the hosting activity, with the dialog's day
                // appended to the event label.
                DateUtils.logClickEvent(dislikeDialogFragment.requireActivity(), StringDecoder.decode("", "") + dislikeDialogFragment.day);
                Context context = dislikeDialogFragment.getContext();
                String eventName = StringDecoder.decode("", "");
                StringBuilder builder = new StringBuilder();
                long workoutId = dislikeDialogFragment.workoutId;
                int step = dislikeDialogFragment.step;
                // The key starts from the message for the workout id. For ids that isSpecialId
                // accepts, the step is made one-based and appended, so step 0 becomes the key plus
                // "_1".
                String key = DefaultProvider.getErrorMessage(workoutId);
                if (LocaleUtils.isSpecialId(workoutId)) {
                    step++;
                    key = key + "_" + step;
                }
                // The item value joins the key, the one-based type (type 0 is written as 1) and
                // the day, with decoded separators between them.
                String value = builder.append(key).append(StringDecoder.decode("", "")).append(dislikeDialogFragment.type + 1).append(StringDecoder.decode("", "")).append(dislikeDialogFragment.day).append(StringDecoder.decode("", "")).toString();
                // getContext is null once the fragment is detached; then only this event is
                // skipped, and the host dialog is still dismissed.
                if (context != null) {
                    EventLogger.logEvent(context, eventName, "item_id", value);
                }
                dislikeDialogFragment.dismissHostDialog();
                return;
            default:
                ExerciseActionFragment exerciseActionFragment = (ExerciseActionFragment) obj;
                Intrinsics.checkNotNullParameter(exerciseActionFragment, StringDecoder.decode("", ""));
                Context activityContext = exerciseActionFragment.getActivity();
                // getActivity is null when the fragment is not attached, and checkNotNull then
                // throws instead of starting the settings screen.
                Intrinsics.checkNotNull(activityContext);
                // The empty Pair array means the intent carries no extras.
                activityContext.startActivity(ActivityUtil.buildIntent(activityContext, SoundSettingActivity.class, new Pair[0]));
                return;
        }
    }
}
