/*
 * Routes a click to one of three screens by an integer kind fixed at construction, casting the
 * stored target to the class that kind expects. Kind 0 on the challenge result screen logs a retry
 * event and relaunches ChallengeActivity for the same challenge id. Kind 1 on DebugActivity turns
 * on the keeper flag of the DrinkModelCenter profile. Every other kind toggles ReadyFragment
 * between portrait and landscape. A target of another class fails with ClassCastException on the
 * first click.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zaldadex.workout_challenge_helper.activity.ChallengeActivity;
import com.zaldadex.workout_challenge_helper.activity.ChallengeResultActivity;

import java.util.Objects;

import analytics.AnalyticsHolder;
import app.strings.StringDecoder;
import app.integrity.IntegrityChecker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import analytics.AnalyticsLogger;
import app.exercise.ready.ReadyFragment;
import lanredor.DrinkModelCenter;
import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugActivity;

/**
 * Click listener whose behaviour is picked by {@code kind}; {@code target} is the owning screen.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, or any other value for the default branch; it never
     * changes after construction.
     */
    public final int kind;

    /**
     * Must be an instance of the class that the kind casts to.
     */
    public final Object target;

    public DispatchClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ChallengeResultActivity this$0 = (ChallengeResultActivity) this.target;
                ChallengeResultActivity.Companion resultCompanion = ChallengeResultActivity.Companion;
                Intrinsics.checkNotNullParameter(this$0, "");
                // The event is logged only when AnalyticsHolder.logger has been set; with a null
                // logger the restart still happens.
                String exerciseName = IntegrityChecker.exerciseName(this$0.getChallengeId());
                AnalyticsLogger analyticsLogger = AnalyticsHolder.logger;
                if (analyticsLogger != null) {
                    analyticsLogger.logEvent("chl_fin_again_click", exerciseName);
                }
                // Restart the same challenge and close the result screen
                ChallengeActivity.Companion challengeCompanion = ChallengeActivity.Companion;
                long challengeId = this$0.getChallengeId();
                Objects.requireNonNull(challengeCompanion);
                // The id travels under ARG_CHALLENGE_ID. Calling finish() right after
                // startActivity removes the result screen from the back stack, so pressing Back in
                // the new run does not return to it.
                Intent intent = new Intent(this$0, ChallengeActivity.class);
                intent.putExtra("ARG_CHALLENGE_ID", challengeId);
                this$0.startActivity(intent);
                this$0.finish();
                return;
            case 1:
                DebugActivity debugActivity = (DebugActivity) this.target;
                Intrinsics.checkNotNullParameter(debugActivity, StringDecoder.decode("", ""));
                // The flag is written on every click, so repeated clicks just set it to true
                // again.
                DrinkModelCenter.Companion.getInstance(debugActivity).getProfile().setKeeperEnable(true);
                return;
            default:
                ReadyFragment readyFragment = (ReadyFragment) this.target;
                int state = ReadyFragment.initialState;
                Intrinsics.checkNotNullParameter(readyFragment, StringDecoder.decode("", ""));
                // Nothing happens while the fragment is not attached, because getResources and
                // getActivity need a host.
                boolean canRotate = readyFragment.isAdded();
                if (canRotate) {
                    // Toggle between portrait (1) and landscape (0) and remember the choice
                    int loac = readyFragment.getResources().getConfiguration().orientation;
                    // Configuration reports 1 for portrait and 2 for landscape, while
                    // setRequestedOrientation takes 0 for landscape and 1 for portrait. Any other
                    // reported value leaves both the screen and the saved setting unchanged.
                    switch (loac) {
                        case 1:
                            Activity activity2 = readyFragment.getActivity();
                            Intrinsics.checkNotNull(activity2);
                            activity2.setRequestedOrientation(0);
                            // The rotation is requested before rotateButton is checked, so an
                            // unset button throws after the request has been made and before the
                            // choice reaches AppSp.
                            ImageView imageView = readyFragment.rotateButton;
                            if (imageView != null) {
                                imageView.setImageResource(R.drawable.icon_exe_screen_b);
                                AppSp.INSTANCE.setScreenOrientation(0);
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                                throw null;
                            }
                        case 2:
                            Activity activity3 = readyFragment.getActivity();
                            Intrinsics.checkNotNull(activity3);
                            activity3.setRequestedOrientation(1);
                            ImageView imageView2 = readyFragment.rotateButton;
                            if (imageView2 != null) {
                                imageView2.setImageResource(R.drawable.icon_exe_screen_a);
                                AppSp.INSTANCE.setScreenOrientation(1);
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                                throw null;
                            }
                    }
                }
                return;
        }
    }
}
