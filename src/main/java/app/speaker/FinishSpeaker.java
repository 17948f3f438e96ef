/*
 * Speaker for the rest page: the rest count-down gets the shared speakCountdown cues, and opening
 * the page sends one fixed text through adsProvider.
 */
package app.speaker;

import android.content.Context;

import ads.adapter.AdMediationAdapter;
import app.workout.WorkoutSession;

public class FinishSpeaker extends BaseSpeaker {
    public FinishSpeaker(WorkoutSession workout) {
        super(workout);
    }

    @Override
    public void onCountdown(Context context, int currentStepTime, int totalStepTime, boolean isRestStep, boolean allowSpeaking, boolean allowVoice) {
        speakCountdown(context, currentStepTime, totalStepTime, isRestStep, allowSpeaking, allowVoice);
    }

    @Override
    public void onFinish(final Context context, boolean manual) {
        try {
            // Nothing is sent or flagged when isBlocked is true.
            if (!AdMediationAdapter.adsProvider.isBlocked(context)) {
                final String text = context.getString(2131821437);
                // Raised before canShowAd is checked, and cleared only when the listener reports
                // the same text, ignoring case.
                speaking = true;
                if (AdMediationAdapter.adsProvider.canShowAd(context, text, false)) {
                    AdMediationAdapter.adsProvider.showAd(context, text, true, text2 -> {
                        if (text.equalsIgnoreCase(text2)) {
                            speaking = false;
                        }
                    }, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
