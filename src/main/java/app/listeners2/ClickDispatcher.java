package app.listeners2;

import android.content.Context;
import android.view.View;

import app.activity.ActivityUtil;
import app.analytics.EventLogger;
import app.guide.DislikeDialogFragment;
import app.lambda.ExerciseActionFragment;
import app.plan.LocaleUtils;
import app.strings.StringDecoder;
import app.timeutil.DateUtils;
import app.tts.DefaultProvider;
import app.ui.CloseableDialog;
import fq.Intrinsics;
import sp.Pair;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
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
                Intrinsics.j(simpleDialog, "");
                simpleDialog.dismiss();
                return;
            case 1:
                final CloseableDialog closeableDialog = (CloseableDialog) obj;
                int dialogInitialValue = CloseableDialog.initialValue;
                Intrinsics.j(closeableDialog, StringDecoder.decode("", ""));
                closeableDialog.dismiss();
                return;
            case 2:
                final DislikeDialogFragment dislikeDialogFragment = (DislikeDialogFragment) obj;
                DislikeDialogFragment.Companion companion = DislikeDialogFragment.Companion;
                Intrinsics.j(dislikeDialogFragment, StringDecoder.decode("", ""));
                DateUtils.record(dislikeDialogFragment.T0(), StringDecoder.decode("", "") + dislikeDialogFragment.day);
                Context context = dislikeDialogFragment.K();
                String eventName = StringDecoder.decode("", "");
                StringBuilder builder = new StringBuilder();
                long workoutId = dislikeDialogFragment.workoutId;
                int step = dislikeDialogFragment.step;
                String key = DefaultProvider.getName(workoutId);
                if (LocaleUtils.needsSuffix(workoutId)) {
                    step++;
                    key = key + "_" + step;
                }
                String value = builder.append(key).append(StringDecoder.decode("", "")).append(dislikeDialogFragment.type + 1).append(StringDecoder.decode("", "")).append(dislikeDialogFragment.day).append(StringDecoder.decode("", "")).toString();
                if (context != null) {
                    EventLogger.logEvent(context, eventName, "item_id", value);
                }
                dislikeDialogFragment.c1();
                return;
            default:
                ExerciseActionFragment exerciseActionFragment = (ExerciseActionFragment) obj;
                int fragmentInitialValue = ExerciseActionFragment.initialValue;
                Intrinsics.j(exerciseActionFragment, StringDecoder.decode("", ""));
                Context activityContext = exerciseActionFragment.I();
                Intrinsics.g(activityContext);
                activityContext.startActivity(ActivityUtil.createIntent(activityContext, SoundSettingActivity.class, new Pair[0]));
                return;
        }
    }
}
