/*
 * Speaks text through one abstract show method, which every other speaking name here forwards to.
 * canShow gates speaking on the mute state: force speaks regardless, otherwise text is said only
 * while neither all sound nor the voice is muted. The many aliases let each exercise page call its
 * own names while a subclass implements only show and may change the checks.
 */
package adsource;

import android.content.Context;

import app.callback2.ResultCallback;
import app.tts.TtsSpeaker;
import settings.AppSettings;

/**
 * The voice the app speaks with (AdMediationAdapter.adsProvider): it says a text, queued or in place of what is
 * queued, and hands the text back once said. Silent while the voice or all sound is muted; the speakers' checks call
 * that silence isAvailable and isBlocked.
 */
public abstract class AdsProvider {
    public abstract void show(Context context, String text, boolean flush, ResultCallback callback, boolean force);

    /**
     * True means muted: all sound or the voice is off; isBlocked returns the same.
     */
    public boolean isAvailable(Context context) {
        return TtsSpeaker.isAllSoundMuted() || TtsSpeaker.isVoiceMuted();
    }

    /** Whether the cues are said by the engine rather than played from voice files. */
    public boolean useSystemTts() {
        return true;
    }

    public boolean isBlocked(Context context) {
        return isAvailable(context);
    }

    /** The voice engine in use (its package), which the feedback's device details give. */
    public String getName() {
        return AppSettings.instance.getEngineName();
    }

    /** Whether the voice says nothing back, so that a speaker times its next step itself. */
    public boolean isReady() {
        return false;
    }

    /**
     * E.g. voice muted and force false: isAvailable is true, so canShow is false and nothing is
     * said.
     */
    public boolean canShow(Context context, String text, boolean force) {
        return force || !isAvailable(context);
    }

    public boolean canShowAd(Context context, String text, boolean force) {
        // canShowAd, canPlay, isReady with a text, and shouldSpeak all return canShow, so
        // overriding canShow changes every one of them.
        return canShow(context, text, force);
    }

    /** The exercise pages' names: whether a text may be said, say it, say it now (in place of what is queued). */
    public boolean canPlay(Context context, String text, boolean force) {
        return canShow(context, text, force);
    }

    /**
     * play, showAd, showAdCached and speak pass every argument to show unchanged.
     */
    public void play(Context context, String text, boolean flush, ResultCallback callback, boolean force) {
        show(context, text, flush, callback, force);
    }

    public void playImmediately(Context context, String text, boolean flush, ResultCallback callback, boolean force) {
        // Passes true for flush whatever flush holds, so the text takes the place of what is
        // queued.
        show(context, text, true, callback, force);
    }

    public void showAd(Context context, String text, boolean flush, ResultCallback callback, boolean force) {
        show(context, text, flush, callback, force);
    }

    /** Another version's exercise page's names of canShow and show for the counts it says (DoActionFragment). */
    public boolean isReady(Context context, String text, boolean force) {
        return canShow(context, text, force);
    }

    public void showAdCached(Context context, String text, boolean flush, ResultCallback callback, boolean force) {
        show(context, text, flush, callback, force);
    }

    /** And another exercise page's (ExerciseDoFragment). */
    public boolean shouldSpeak(Context context, String text, boolean force) {
        return canShow(context, text, force);
    }

    public void speak(Context context, String text, boolean flush, ResultCallback callback, boolean force) {
        show(context, text, flush, callback, force);
    }

    public void speakImmediately(Context context, String text, boolean flush, ResultCallback callback, boolean force) {
        show(context, text, flush, callback, force);
    }
}
