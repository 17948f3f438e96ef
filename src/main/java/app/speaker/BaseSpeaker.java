/*
 * Default speaker for a workout's pages, whose empty hooks the subclasses override to produce
 * spoken and sound cues. Pages call the wrapper methods at the bottom, which forward to the hooks
 * onStart, onTick, onCountdown, onRepCount, onStep, onFinish and speakLater. Texts are handed to
 * AdMediationAdapter.INSTANCE or its adsProvider, whose listeners report a text back. The shared
 * speaking flag is raised before a text is sent and cleared when the matching text is reported;
 * subclasses check it to hold back sounds. Delayed work runs through the one handler.
 */
package app.speaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import ads.adapter.AdMediationAdapter;
import app.callback2.ResultCallback;
import logging.Logger;
import settings.AppSettings;
import app.tts.TtsSpeaker;
import app.workout.WorkoutSession;

public class BaseSpeaker {
    /**
     * new Handler() binds to the Looper of the constructing thread, so a speaker must be built on
     * a thread that has one, and every posted task runs there.
     */
    public Handler handler = new Handler();
    public WorkoutSession workout;
    /**
     * Raised before a text is sent and cleared by its listener once that text is reported;
     * ProgressSpeaker and RepSpeaker read it to stay quiet meanwhile.
     */
    public boolean speaking;

    public BaseSpeaker(WorkoutSession workout) {
        this.workout = workout;
    }

    public String getReadyText(Context context) {
        return context.getString(2131821436);
    }

    public String getStartText(Context context) {
        return context.getString(2131821453);
    }

    public String getFinishText(Context context) {
        return context.getString(2131821452);
    }

    /**
     * Hook applied by SpeakTask before sending; here it returns the text unchanged and ignores
     * useAlt.
     */
    public String prepareText(boolean useAlt, String text) {
        return text;
    }

    public void onStart(Context context) {
    }

    public void onTick(Context context, int currentTotalTime, int totalTime, boolean fabVisible, TextView tvStepTime) {
    }

    public void onCountdown(Context context, int currentStepTime, int totalStepTime, boolean isRestStep, boolean allowSpeaking, boolean allowVoice) {
    }

    public void onRepCount(Context context, int currentRepTime, boolean allowSpeaking, boolean allowSpeakingName, boolean allowVoice, CountCallback callback) {
    }

    public void onStep(Context context, int currentStepTime, boolean allowSpeaking, boolean allowVoice) {

    }

    public void onFinish(Context context, boolean isManual) {
    }

    /**
     * Callers pass 0 on ordinary seconds, 1 on the last few, 2 on the final one and 3 at a halfway
     * cue; the base version only logs the type.
     */
    public void playSound(Context context, int type) {
        Logger.tag("SpeakerHelper").debug("onPlayOtherSound: " + type);
    }

    /**
     * Sends the finish text with the true flag and does not wait for any report.
     */
    public void speakFinish(Context context) {
        AdMediationAdapter adManager = AdMediationAdapter.INSTANCE;
        adManager.show(context, getFinishText(context), true);
    }

    /**
     * Reports the finish text to callback whether or not it is voiced. The text is sent only when
     * neither TtsSpeaker mute check is set and speaker_mute is false or missing; a null preference
     * set counts as unmuted. If adsProvider.isReady(), the callback fires from the handler 1 s
     * later without waiting. Otherwise it fires only when the listener reports a text equal to the
     * finish text, ignoring case.
     */
    public void speakWithCallback(final Context context, ResultCallback callback) {
        if (!TtsSpeaker.isAllSoundMuted() && !TtsSpeaker.isVoiceMuted()) {
            SharedPreferences pref = AppSettings.instance.getSpeakerPreferences();
            if (pref == null || !pref.getBoolean("speaker_mute", false)) {
                AdMediationAdapter adManager = AdMediationAdapter.INSTANCE;
                if (AdMediationAdapter.adsProvider.isReady()) {
                    adManager.show(context, getFinishText(context), true);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(getFinishText(context));
                        }
                    }, 1000);
                } else {
                    adManager.showWithListener(context, getFinishText(context), true, text -> {
                        if (text.equalsIgnoreCase(getFinishText(context))) {
                            callback.onResult(text);
                        }
                    });
                }
                // Returns so that the muted path below does not report the text a second time.
                return;
            }
        }

        // muted: report the finish text without speaking it
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onResult(getFinishText(context));
            }
        }, 1000);
    }

    /**
     * Announces the current step, only when isAvailable is false. It sends the start text, the
     * step's timing time, an optional voice line and the step name, and for timed steps also half
     * the time and the ready text, each with the false flag. One shared callback watches for the
     * name, the ready text and workout.nextText, and clears speaking when they come back.
     */
    public void announceExercise(Context context, final boolean autoStart, final boolean invisibleFab) {
        try {
            AdMediationAdapter adManager = AdMediationAdapter.INSTANCE;

            if (!adManager.isAvailable(context)) {
                ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onResult(String text) {
                        if (text == null) return;

                        // With invisibleFab, hearing the last announced line (the name for a
                        // counted step, the ready text for a timed one) also sends nextText 1 s
                        // later, but only when autoStart is set and the action list is non-empty.
                        if (invisibleFab && ((!workout.currentStep().timed && text.equalsIgnoreCase(workout.currentStep().name)) || (workout.currentStep().timed && text.equalsIgnoreCase(getReadyText(context))))) {
                            speaking = false;

                            if (!autoStart) {
                                return;
                            }

                            if (workout.actionList != null && workout.actionList.size() > 0) {
                                speakDelayed(context, workout.nextText, false, 1000);
                            }
                        }

                        if (workout.currentStep().timed) {
                            if (text.equalsIgnoreCase(getReadyText(context))) {
                                speaking = false;
                            }
                        } else {
                            if (text.equalsIgnoreCase(workout.currentStep().name)) {
                                speaking = false;
                            }
                        }

                        if (text.equalsIgnoreCase(workout.nextText)) {
                            speaking = false;
                            AdMediationAdapter.INSTANCE.showWithListener(context, " ", false, null);
                        }
                    }
                };

                // Raised before the first text so that subclasses hold their sound cues until the
                // callback clears it.
                speaking = true;
                adManager.show(context, getStartText(context), false);

                adManager.show(context, workout.timing().time + "", false);

                if (workout.hasVoice()) {
                    adManager.show(context, context.getString(2131821449), false);
                }

                adManager.showWithListener(context, workout.currentStep().name, false, callback);

                if (workout.currentStep().timed) {
                    // Integer division: a time of 15 sends "7".
                    adManager.show(context, (workout.timing().time / 2) + "", false);
                    adManager.showWithListener(context, getReadyText(context), false, callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once per remaining second of a count-down. At its first second, when currentStepTime
     * equals totalStepTime - 1, the exercise is announced, with autoStart only for counts of 15 or
     * more. With totalStepTime 10: at 9 the announcement starts without auto start; seconds 9 to 4
     * play sound 0; at 3 and 2 the number is sent and sound 1 plays; at 1 the number is sent and
     * sound 2 plays; at 0 nothing happens.
     */
    public void speakCountdown(Context context, int currentStepTime, int totalStepTime, boolean isRestStep, boolean allowSpeaking, boolean allowVoice) {
        if (currentStepTime == totalStepTime - 1) {
            announceExercise(context, totalStepTime >= 15, true);
        }

        if (currentStepTime <= 3 && currentStepTime > 0) {
            AdMediationAdapter adManager = AdMediationAdapter.INSTANCE;
            if (!adManager.isAvailable(context)) {
                adManager.show(context, currentStepTime + "", false);
            }
            if (currentStepTime == 1) {
                playSound(context, 2);
            } else {
                playSound(context, 1);
            }
        }

        if (currentStepTime > 3) {
            playSound(context, 0);
        }
    }

    /**
     * Empty here, so the base class never calls a DoneCallback; ProgressSpeaker and RepSpeaker
     * override it.
     */
    public void speakLater(final Context context, final int totalTime, final DoneCallback callback) {
    }

    /**
     * Posts a SpeakTask after delay ms with useAlt false; null or empty text is dropped without
     * posting.
     */
    public void speakDelayed(final Context context, final String text, final boolean force, long delay) {
        try {
            if (!TextUtils.isEmpty(text)) {
                handler.postDelayed(new SpeakTask(this, false, text, context, force), delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DoneCallback {
        void onDone();
    }

    public interface CountCallback {
        void onCount(int totalCount);
    }

    // The workout pages call a speaker (their ProgressProvider) by these names.

    /** The ready page opens. */
    public void initialize(Context context) {
        onStart(context);
    }

    /** A second of the ready count-down: remaining of total left. */
    public void update(Context context, int remaining, int total, boolean timeMode, boolean sensor, boolean lastStep) {
        // The names shift between layers: timeMode lands in isRestStep, sensor in allowSpeaking
        // and lastStep in allowVoice.
        speakCountdown(context, remaining, total, timeMode, sensor, lastStep);
    }

    /** A second of the challenge: elapsed of total. */
    public void update(Context context, int elapsed, int total, boolean lastStep, TextView debugText) {
        // lastStep fills onTick's fabVisible slot, which ProgressSpeaker uses to gate its quarter
        // and half cues.
        onTick(context, elapsed, total, lastStep, debugText);
    }

    /** The rest page opens. */
    public void init(Context context, boolean lastStep) {
        // lastStep becomes onFinish's isManual argument.
        onFinish(context, lastStep);
    }

    /** A second of the rest: remaining of total left. */
    public void updateProgress(Context context, int remaining, int total, boolean challenge, boolean sensor, boolean lastStep) {
        // challenge lands in isRestStep, sensor in allowSpeaking and lastStep in allowVoice.
        onCountdown(context, remaining, total, challenge, sensor, lastStep);
    }

    /** The exercise page opens; callback once it may start. */
    public void onStart(Context context, int totalTime, DoneCallback callback) {
        speakLater(context, totalTime, callback);
    }

    /** The exercise's "3, 2, 1" is over. */
    public void onCountdownEnd(Context context, ResultCallback callback) {
        speakWithCallback(context, callback);
    }

    /** Another version's exercise page's names (ExerciseDoFragment): the count-down's end, a second, a tick. */
    public void speakStart(Context context, CountCallback callback) {
        onCountdownEnd(context, text -> {
        });
    }

    public void speakTime(Context context, int elapsed, boolean countByTimer, boolean soundOn) {
        onStep(context, elapsed, countByTimer, soundOn);
    }

    public void speakRep(Context context, int ticks, boolean countByTimer, boolean tipSoundOn, boolean soundOn, CountCallback callback) {
        onRepCount(context, ticks, countByTimer, tipSoundOn, soundOn, callback);
    }

    /** A second of a timed exercise: elapsed seconds. */
    public void onTimeTick(Context context, int elapsed, boolean countByTimer, boolean soundOn) {
        onStep(context, elapsed, countByTimer, soundOn);
    }

    /** The other versions' exercise page's names: the "3, 2, 1" is over; a tick of a counted exercise (the speakers count every fourth tick). */
    public void onCountDownEnd(Context context, ResultCallback callback) {
        onCountdownEnd(context, callback);
    }

    public void onCountTick(Context context, int ticks, boolean countByTimer, int countInterval, boolean soundOn, CountCallback callback) {
        onCountTick(context, ticks, countByTimer, soundOn, soundOn, callback);
    }

    /** A tick of a counted exercise. */
    public void onCountTick(Context context, int ticks, boolean countByTimer, boolean tipSoundOn, boolean soundOn, CountCallback callback) {
        onRepCount(context, ticks, countByTimer, tipSoundOn, soundOn, callback);
    }

    /** The challenge opens; callback once it may start. */
    public void start(Context context, int totalTime, DoneCallback callback) {
        speakLater(context, totalTime, callback);
    }

    /** The challenge's count-down is over. */
    public void finish(Context context) {
        speakFinish(context);
    }
}
