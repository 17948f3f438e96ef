/*
 * Speaker for the ready page: opening the page sends one fixed text through adsProvider when
 * isBlocked is false, and the count-down uses the base speakCountdown unchanged.
 */
package app.speaker;

import android.content.Context;

import ads.adapter.AdMediationAdapter;
import app.workout.WorkoutSession;

public class StartSpeaker extends BaseSpeaker {
    public StartSpeaker(WorkoutSession workout) {
        super(workout);
    }

    @Override
    public void onStart(final Context context) {
        try {
            if (!AdMediationAdapter.adsProvider.isBlocked(context)) {
                final String text = context.getString(2131821448);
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

    /**
     * Only calls the base version, so the behaviour equals BaseSpeaker.speakCountdown.
     */
    @Override
    public void speakCountdown(Context context, int currentStepTime, int totalStepTime, boolean isRestStep, boolean allowSpeaking, boolean allowVoice) {
        super.speakCountdown(context, currentStepTime, totalStepTime, isRestStep, allowSpeaking, allowVoice);
    }
}
