/*
 * Speaker for the exercise page, covering both counted and timed exercises. onRepCount announces
 * the exercise on tick 1, and for counted exercises counts one rep every fourth tick, reports it
 * through CountCallback, plays a sound and speaks the count. onStep handles timed exercises with a
 * halfway text, the end text and a last-three-seconds count. speakLater calls back at once, and
 * getStartText is empty, so announceExercise sends an empty first line.
 */
package app.speaker;

import android.content.Context;

import ads.adapter.AdMediationAdapter;
import app.workout.WorkoutSession;

public class RepSpeaker extends BaseSpeaker {
    /**
     * Incremented before each report and never reset in this class.
     */
    public int repCount;

    public RepSpeaker(WorkoutSession workout) {
        super(workout);
    }

    @Override
    public void onRepCount(final Context context, int currentStepTime, boolean isRepCount, boolean allowSpeaking, boolean allowVoice, CountCallback callback) {
        if (currentStepTime == 1) {
            announceExercise(context, allowVoice, false);
        }

        if (isRepCount) {
            int totalRepTime = workout.timing().time;

            // Ticks 1, 5, 9 and so on each count a rep, so tick 9 gives rep 3.
            if (currentStepTime % 4 == 1) {
                callback.onCount(++repCount);

                // Past the target, for example rep 11 of 10, the count is still reported, but no
                // sound or speech follows.
                if (repCount >= totalRepTime + 1) {
                    return;
                }

                if (!speaking) {
                    // For a target of 10: rep 10 plays sound 2, reps 7 to 9 play sound 1, and
                    // lower reps play sound 0; all of these are skipped while speaking is true.
                    if (repCount == totalRepTime) {
                        playSound(context, 2);
                    } else if (repCount >= totalRepTime - 3) {
                        playSound(context, 1);
                    } else {
                        playSound(context, 0);
                    }

                    if (!AdMediationAdapter.adsProvider.isBlocked(context)) {
                        speakRepCount(context, repCount);
                    }
                }
            }
            // Counted exercises send the end text at tick 7 only for targets of 4 or more; the
            // other branch sends it with force true and no target check.
            if (totalRepTime >= 4 && currentStepTime == 7 && allowSpeaking && allowVoice) {
                speakDelayed(context, workout.endText, false, 0);
            }
        } else {
            if (allowSpeaking && allowVoice && currentStepTime == 7) {
                speakDelayed(context, workout.endText, true, 0);
            }
        }
    }

    @Override
    public void onStep(final Context context, int currentTotalTime, boolean fabVisible, boolean allowVoice) {
        int totalTime = workout.timing().time;

        if (currentTotalTime == 1) {
            announceExercise(context, allowVoice, false);
        }

        // For a total of 40, the halfway text comes at second 21; totals under 30 get neither the
        // text nor sound 3.
        if (currentTotalTime == totalTime / 2 + 1) {
            if (totalTime >= 30) {
                if (!AdMediationAdapter.adsProvider.isBlocked(context)) {
                    speaking = true;

                    final String text = context.getString(2131821455);

                    if (AdMediationAdapter.adsProvider.canShowAd(context, text, false)) {
                        AdMediationAdapter.adsProvider.showAd(context, text, false, text2 -> {
                            if (text2.equalsIgnoreCase(context.getString(2131821455))) {
                                speaking = false;
                            }
                        }, false);
                    }
                }

                playSound(context, 3);
            }
        }

        // The end text is sent at second 7, only for totals of 15 s or more.
        if (totalTime >= 15 && currentTotalTime == 7 && allowVoice) {
            speakDelayed(context, workout.endText, false, 0);
        }

        // Count down
        if (currentTotalTime > (totalTime - 3) && currentTotalTime <= totalTime) {
            // For a total of 10, seconds 8, 9 and 10 send 3, 2 and 1; 8 and 9 play sound 1 and 10
            // plays sound 2. Earlier seconds play sound 0 and seconds past the total play nothing.
            // Unlike ProgressSpeaker, speaking is not checked here.
            if (!AdMediationAdapter.INSTANCE.isAvailable(context)) {
                AdMediationAdapter.INSTANCE.show(context, (totalTime - currentTotalTime + 1) + "", false);
            }
            if (currentTotalTime == totalTime) {
                playSound(context, 2);
            } else {
                playSound(context, 1);
            }
        } else if (currentTotalTime <= totalTime) {
            playSound(context, 0);
        }
    }

    @Override
    public void speakLater(final Context context, final int totalTime, final DoneCallback callback) {
        // Calls back synchronously, so the exercise may start with no opening announcement.
        callback.onDone();
    }

    public void speakRepCount(final Context context, int repCount) {
        // Sends the field repCount, which equals the argument at the one call site above.
        AdMediationAdapter.INSTANCE.show(context, this.repCount + "", true);
    }

    @Override
    public String getStartText(Context context) {
        return "";
    }
}
