/*
 * Implements the AnalyticsLogger callbacks for speech, sharing, ads and challenge ordering, and
 * passes each one to a singleton helper. showAdIfNeeded runs only while a persisted AppSp flag and
 * SupportFlags.enabled are both off, checks an optional JSON config switch, and sets the flag once
 * the loader returns true, so later calls return early. speak and showSpeedOptions both go through
 * AdMediationAdapter. showSpeedOptions writes whether cached audio files are ready into a
 * TtsSpeaker provider's speechEnabled, and that value decides which branch speak takes.
 */
package app.speech

import app.strings.StringDecoder
import android.app.Activity
import android.content.Context
import android.content.Intent
import settings.AppSettings
import ads.adapter.AdMediationAdapter
import app.ads.InterstitialAdManager
import helper.ConfigLoadedCallback as AdRequestCallback
import app.support.AnalyticsTracker
import app.support.ListSorter
import app.support.PrefsEditor
import app.support.SupportFlags
import audio2.AudioCacheUtils
import com.zaldadex.workout_challenge_helper.model.ChallengeInfo
import cache.ConfigCache as AdUtils
import loader.ConfigLoader as AdLoader
import mute.SoundMuteState
import org.json.JSONObject
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import com.zaldadex.localablib.RemoteConfigManager.ConfigCallback as AdChoices
import app.speech.AdHolder.Delegate as AdReference
import analytics.AnalyticsLogger
import adlistener.AdReferenceListener

/**
 * The constructor context serves string lookups, TTS calls and starting the share chooser, which
 * is why shareText adds FLAG_ACTIVITY_NEW_TASK: a non-Activity context cannot start an activity
 * without it.
 */
class SpeechShareAdsHandler(private val context: Context) : AnalyticsLogger {

    override fun sendNotification(event: String, value: String) {
        AnalyticsTracker.logEvent(context, event, value)
    }

    override fun showAdIfNeeded(activity: Activity, listener: AdChoices): Boolean {
        val appSp = AppSp
        // Returns false without loading anything once an earlier call has set the flag, or while
        // SupportFlags.enabled is on.
        if (appSp.hasShowFirstCompleteExerciseRateDialog || SupportFlags.enabled) {
            return false
        }

        val abAdEnable = AdUtils.getConfigJson(activity)
        var adEnabled = true
        // An empty config string or malformed JSON, which is caught and logged, leaves adEnabled
        // true; a present key enables loading only when its integer is exactly 1, so 0 or 2
        // disable it.
        if (abAdEnable.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(abAdEnable)
                if (jsonObject.has(StringDecoder.decode("", ""))) {
                    adEnabled = jsonObject.getInt(StringDecoder.decode("", "")) == 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        var rated = false
        if (adEnabled) {
            val editor = PrefsEditor(activity)
            // The loader's boolean result is the return value; the callback gets the activity, a
            // fresh PrefsEditor and the caller's listener.
            rated = AdLoader().load(activity, AdRequestCallback(activity, editor, listener), true)
        }

        // The flag is persisted only on a true result, so a skipped or failed load lets a later
        // call try again.
        if (rated) {
            appSp.hasShowFirstCompleteExerciseRateDialog = true
        }
        return rated
    }

    override fun shareText(text: String) {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(R.string.workout_share_title, context.getString(R.string.app_name))
            )
            intent.putExtra(Intent.EXTRA_TEXT, text + "")
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun speak(text: String) {
        // Returns silently when all sound or voice is muted, or when the speaker_mute preference
        // is true; if getSharedPrefs returns null, that counts as not muted.
        if (SoundMuteState.isAllSoundMuted() || SoundMuteState.isVoiceMuted()) {
            return
        }

        val prefs = AppSettings.getSharedPrefs()
        if (prefs != null && prefs.getBoolean("speaker_mute", false)) {
            return
        }
        // The system-TTS branch calls show, the other calls showWithListener with a null listener;
        // both pass false as the third argument.
        if (AdMediationAdapter.adsProvider.useSystemTts()) {
            AdMediationAdapter.INSTANCE.show(context, text, false)
        } else {
            AdMediationAdapter.INSTANCE.showWithListener(context, text, false, null)
        }
    }

    override fun showSpeedOptions() {
        // Collects "10", "20" … "200" (20 entries) and then the five tip strings, 25 entries in
        // all, and checks them as one batch.
        val values = ArrayList<String>()

        // 10 ~ 200
        for (i in 10..200) {
            if (i % 10 == 0) {
                values.add(i.toString())
            }
        }

        values.add(context.getString(R.string.audio_change_speed_tip_1))
        values.add(context.getString(R.string.audio_change_speed_tip_2))
        values.add(context.getString(R.string.audio_change_speed_tip_3))
        values.add(context.getString(R.string.audio_change_speed_tip_4))
        values.add(context.getString(R.string.audio_change_speed_tip_5))

        // A false result, copied into a TtsSpeaker provider, makes its useSystemTts return true,
        // so speak switches to the system branch; other provider types ignore it.
        val enabled = AudioCacheUtils.areFilesReady(context, values, true)
        val provider = AdMediationAdapter.adsProvider
        if (provider is TtsSpeaker) {
            provider.speechEnabled = enabled
        }
    }

    override fun showInterstitialAd(
        activity: Activity,
        nameId: Long,
        disableList: Boolean,
        adReference: AdReference
    ): Boolean {
        // Availability is read before showAd runs, and that earlier value is both returned and
        // used to decide whether the show time is recorded.
        val adAvailable: Boolean =
            InterstitialAdManager.getInstance().isAdAvailable(activity)
        InterstitialAdManager.getInstance()
            .showAd(activity, AdReferenceListener(adReference))

        // An AdHolder wrapping the same adReference is set as the manager's listener after showAd
        // has been called.
        val timerFragment = AdHolder(adReference)
        InterstitialAdManager.getInstance().listener = timerFragment

        if (adAvailable) {
            AppSp.challengeLastShowAdTime = System.currentTimeMillis()
        }
        return adAvailable
    }

    override fun moveChallengeToTop(challengeId: Long) {
        // A challengeId not found in the list leaves the stored order untouched.
        val challengeInfoList: MutableList<ChallengeInfo> = ListSorter.loadChallenges(context)
        val current =
            ListSorter.loadChallenges(context).firstOrNull { it.challengeId == challengeId }

        if (current != null) {
            challengeInfoList.remove(current);
            // The matched entry goes to index 0 and only the ids are saved, so ids [3, 7, 9] with
            // challengeId 9 are stored as [9, 3, 7].
            challengeInfoList.add(0, current)
            val result: MutableList<Long> =
                ArrayList(challengeInfoList.size)
            for (list in challengeInfoList) {
                result.add(list.challengeId)
            }
            ListSorter.saveChallengeOrder(result)
        }
    }
}
