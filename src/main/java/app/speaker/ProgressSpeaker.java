/*
 * Speaker for the timed challenge. On each elapsed second, onTick sends duration announcements,
 * the quarter, half and seven-seconds-left texts and a final five-second count, and picks a sound.
 * speakLater posts a SpeakRunnable that announces the step name and total duration and calls back
 * once that is reported. The speaking flag, raised for each announcement and cleared by its
 * listener, keeps count-down numbers and sounds quiet while a line is pending. The finish text is
 * replaced with its own string.
 */
package app.speaker;

import android.content.Context;
import android.widget.TextView;

import ads.adapter.AdMediationAdapter;
import app.plan.LocaleUtils;
import app.workout.WorkoutSession;

public class ProgressSpeaker extends BaseSpeaker {
    public ProgressSpeaker(WorkoutSession workout) {
        super(workout);
    }

    @Override
    public String getFinishText(Context context) {
        return context.getString(2131821432);
    }

    @Override
    public void onTick(final Context context, int currentTotalTime, final int totalTime, boolean fabVisible, TextView tvStepTime) {
        AdMediationAdapter adManager = AdMediationAdapter.INSTANCE;

        if (!adManager.isAvailable(context)) {
            // Matches every 10 s under a minute, every whole minute under an hour and every whole
            // hour, such as 10, 50, 60, 120 and 3600; elapsed 0 also matches. The half and end
            // seconds are skipped because the half cue and the count-down cover them.
            if ((currentTotalTime < 60 && currentTotalTime % 10 == 0) || (currentTotalTime < 60 * 60 && currentTotalTime % 60 == 0) || (currentTotalTime % (60 * 60) == 0)) {
                if (currentTotalTime != totalTime / 2 && currentTotalTime != totalTime) {
                    String text = LocaleUtils.formatDurationText(context, currentTotalTime);
                    speaking = true;
                    adManager.showWithListener(context, text, true, text2 -> {
                        if (text2.equalsIgnoreCase(text)) {
                            speaking = false;
                        }
                    });
                }
            }
        }

        // Needs a total of at least 30 s: with 60 it fires at 15, with 30 at 7 through integer
        // division.
        if (currentTotalTime == totalTime / 4 && totalTime >= 30 && fabVisible) {
            if (!adManager.isAvailable(context)) {
                speaking = true;
                adManager.showWithListener(context, getQuarterText(context), false, text2 -> {
                    if (text2.equalsIgnoreCase(getQuarterText(context))) {
                        speaking = false;
                    }
                });
            }
        }

        // Needs a total of at least 20 s; sound 3 plays only when the half text is actually sent.
        if (currentTotalTime == totalTime / 2 && totalTime >= 20 && fabVisible) {
            if (!adManager.isAvailable(context)) {
                speaking = true;
                adManager.showWithListener(context, getHalfText(context), false, text2 -> {
                    if (text2.equalsIgnoreCase(getHalfText(context))) {
                        speaking = false;
                    }
                });
                playSound(context, 3);
            }
        }

        if (!adManager.isAvailable(context)) {
            // Seven seconds before the end, for example at 53 of 60.
            if (currentTotalTime == (totalTime - 7)) {
                speaking = true;
                String text = context.getString(2131821430);
                adManager.showWithListener(context, text, true, text2 -> {
                    if (text2.equalsIgnoreCase(text)) {
                        speaking = false;
                    }
                });
            }
        }

        // Count down
        if (!speaking && (currentTotalTime >= totalTime - 5 && currentTotalTime <= totalTime)) {
            // With total 60 and nothing pending, seconds 55 to 59 send 5 down to 1 with sound 1,
            // and second 60 plays sound 2. Any other second without a pending line plays sound 0.
            // While speaking is true, no sound plays at all.
            if (currentTotalTime != totalTime) {
                if (!adManager.isAvailable(context)) {
                    adManager.show(context, (totalTime - currentTotalTime) + "", false);
                }
                playSound(context, 1);
            } else {
                playSound(context, 2);
            }
        } else if (!speaking) {
            playSound(context, 0);
        }
    }

    @Override
    public void speakLater(final Context context, final int totalTime, final DoneCallback callback) {
        // The 20 ms delay runs the announcement after the work already queued on the handler's
        // thread.
        handler.postDelayed(new SpeakRunnable(this, context, totalTime, callback), 20);
    }

    public String getHalfText(Context context) {
        return context.getString(2131821433);
    }

    public String getQuarterText(Context context) {
        return context.getString(2131821431);
    }

    // The challenge page's names for the two lines above.
    public String getFirstLine(Context context) {
        return getHalfText(context);
    }

    public String getSecondLine(Context context) {
        return getQuarterText(context);
    }
}
