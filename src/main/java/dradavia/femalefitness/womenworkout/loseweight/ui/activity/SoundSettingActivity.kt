/*
 * Settings screen for spoken prompts and sound effects. `initViews` first runs a signature
 * comparison, then loads the stored volumes and mute flags into two seek bars and three switches
 * and attaches listener objects that hold this activity or its binding. The public enable and
 * disable methods dim or restore one slider group each, so those listeners can call back into the
 * screen. `disableSound`/`enableSound` act on the voice icons and `seekbarVoice`, gated by
 * `TtsSpeaker.isVoiceMuted()`, while `disableVoice`/`enableVoice` act on the sound icons and
 * `seekbarSound`, gated by `SoundPrefs.voiceMuted`. `buildSettingKey` summarizes both switches and
 * is logged when the screen opens and again, paired with the opening value, in `onDestroy`.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.content.res.Configuration
import android.util.TypedValue
import androidx.appcompat.property.a_2
import androidx.constraintlayout.widget.ConstraintSet
import app.listeners.UiUtils
import app.listeners3.SoundEffectToggleListener
import listeners.SoundSeekBarListener
import app.listeners3.SoundSwitchListener
import app.listeners3.SoundToggleListener
import listeners.VoiceSeekBarListener
import support.AppSupport
import app.sound2.SoundPrefs
import app.tts.TtsManager
import app.tts.TtsSpeaker
import app.ui.clicks.MultiClickListener
import com.zaldadex.workout.framework.data.WorkoutSp
import com.workout.process.helper.ScreenHelper
import app.strings.StringDecoder
import text.CharsetHolder
import integrity.IntegrityCheck as SignatureCheck
import app.listeners3.SoundSettingClickListener
import analytics.EventLogger
import dradavia.femalefitness.womenworkout.loseweight.R
import base.ActivityHolder
import java.util.Arrays
import kotlin.reflect.KProperty

class SoundSettingActivity : ActivityHolder() {

    /**
     * Key of the switch states captured at the end of `initViews`, kept so `onDestroy` can log the
     * starting and final states together.
     */
    private var itemKey: String = ""

    /**
     * Views come from the `a_2` delegate built with BindingFactory, so every `binding.x` read goes
     * through that delegate.
     */
    private val binding by a_2(BindingFactory())

    override fun getLayoutId() = R.layout.activity_sound_setting

    override fun initViews() {
        // Integrity check: compares part of the signature string with the expected bytes,
        // either over a random-length prefix or in full
        try {
            // Takes the 31 characters from 1705 up to 1736. A shorter signature throws here, and
            // the catch below treats that as a failure.
            val signature = SignatureCheck.getSignature(this).substring(1705, 1736)
            val actual = signature.toByteArray(CharsetHolder.defaultCharset)
            val expected = "".toByteArray(CharsetHolder.defaultCharset)
            // The parity of the current time picks between a partial comparison and a full array
            // comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                // `end` is drawn from 0 up to but not including half the byte count, and the loop
                // compares indices 0 through `end` inclusive.
                val end = SignatureCheck.random.nextInt(0, actual.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > end) {
                        // This value equals 0x8000000, so the xor below gives 0 and no failure is
                        // raised when every compared byte matches.
                        result = 134217728
                        break
                    }
                    if (actual[i] != expected[i]) {
                        // A mismatch leaves 16, and 16 xor 0x8000000 is 0x8000010, which is
                        // nonzero, so `fail()` is called.
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            // Any exception, including an index past either array during the loop, ends in
            // `fail()`.
            e.printStackTrace()
            SignatureCheck.fail()
        }

        ScreenHelper.setup(this)

        binding.root.setOnClickListener(SoundSettingClickListener(this, 0))

        binding.tvBtn.setOnClickListener(MultiClickListener(this, 4))

        // init ui
        binding.seekbarVoice.progress = (TtsManager.volume * 100).toInt()
        // The voice switch shows the inverse of the TTS mute flag.
        binding.switchVoice.isChecked = !TtsSpeaker.isVoiceMuted()
        // While TTS is muted, the counting-voice switch is forced off, disabled and half
        // transparent. Otherwise it is enabled and restored from `WorkoutSp.F()`.
        if (TtsSpeaker.isVoiceMuted()) {
            binding.switchCountingVoice.isChecked = false
            binding.switchCountingVoice.isEnabled = false
            binding.switchCountingVoice.alpha = 0.5f
        } else {
            binding.switchCountingVoice.isChecked = WorkoutSp.F()
            binding.switchCountingVoice.isEnabled = true
            binding.switchCountingVoice.alpha = 1.0f
        }

        binding.seekbarVoice.setOnSeekBarChangeListener(SoundSeekBarListener(this))
        binding.switchVoice.setOnCheckedChangeListener(SoundToggleListener(binding, this))
        binding.switchCountingVoice.setOnCheckedChangeListener(SoundSwitchListener(binding))

        // Stored volume is scaled to seek-bar units and truncated. For example, 0.756 becomes 75.6
        // and then 75.
        binding.seekbarSound.progress = (SoundPrefs.volume * 100).toInt()
        binding.switchSound.isChecked = !SoundPrefs.voiceMuted

        binding.seekbarSound.setOnSeekBarChangeListener(VoiceSeekBarListener(this))
        binding.switchSound.setOnCheckedChangeListener(SoundEffectToggleListener(binding, this))
        AppSupport.init(this)
        AppSupport.setFlag(this, true)
        // This runs after the voice seek bar was filled above, so while TTS is muted
        // `disableSound` overwrites that progress with 0.
        if (TtsSpeaker.isVoiceMuted()) {
            disableSound()
        } else {
            enableSound()
        }

        if (SoundPrefs.voiceMuted) {
            disableVoice()
        } else {
            enableVoice()
        }

        // Both the stored key and the logged value are built from the same switch states, because
        // nothing changes between the two calls.
        itemKey = buildSettingKey()
        EventLogger.logEvent(
            this,
            StringDecoder.decode("", ""),
            "item_id",
            buildSettingKey()
        )
    }

    /** The voice switch's names for the voice level's on and off. */
    fun onTtsEnabled() = enableSound()

    /**
     * Counterpart of `onTtsEnabled`, which dims the voice slider group.
     */
    fun onTtsDisabled() = disableSound()

    /**
     * Dims the sound icons and seek bar and zeroes its shown progress; `enableVoice` later refills
     * it from `SoundPrefs.volume`. A changed progress also reaches the seek bar's change listener,
     * with `fromUser` false.
     */
    fun disableVoice() {
        binding.ivSound1.alpha = 0.5f
        binding.ivSound2.alpha = 0.5f
        binding.seekbarSound.alpha = 0.5f
        binding.seekbarSound.progress = 0
        binding.seekbarSound.isEnabled = false
    }

    /**
     * Same treatment for the voice icons and `seekbarVoice`. `enableSound` refills the progress
     * from `TtsManager.volume`.
     */
    fun disableSound() {
        binding.ivVoice1.alpha = 0.5f
        binding.ivVoice2.alpha = 0.5f
        binding.seekbarVoice.alpha = 0.5f
        binding.seekbarVoice.progress = 0
        binding.seekbarVoice.isEnabled = false
    }

    fun enableVoice() {
        binding.ivSound1.alpha = 1.0f
        binding.ivSound2.alpha = 1.0f
        binding.seekbarSound.alpha = 1.0f
        binding.seekbarSound.progress = (SoundPrefs.volume * 100).toInt()
        binding.seekbarSound.isEnabled = true
    }

    fun enableSound() {
        binding.ivVoice1.alpha = 1.0f
        binding.ivVoice2.alpha = 1.0f
        binding.seekbarVoice.alpha = 1.0f
        binding.seekbarVoice.progress = (TtsManager.volume * 100).toInt()
        binding.seekbarVoice.isEnabled = true
    }

    override fun applyStatusBar() {
        UiUtils.setTransparentStatusBarEmui(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The title is 40sp in landscape and 22sp in every other orientation value.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
        } else {
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        }
        // Re-reads the constraints from activity_sound_setting and applies them to rootLayout's
        // existing children in place, without recreating the activity.
        val cSet = ConstraintSet()
        cSet.clone(this, R.layout.activity_sound_setting)
        cSet.applyTo(binding.rootLayout)
    }

    override fun onDestroy() {
        // Logged before `super.onDestroy()`, while the views can still be read. The value is the
        // opening key, a decoded separator, then the key of the switches' final states.
        EventLogger.logEvent(
            this,
            StringDecoder.decode("", ""),
            "item_id",
            itemKey + StringDecoder.decode("", "") + buildSettingKey()
        )
        super.onDestroy()
    }

    companion object {
        /** The properties the listeners read through the screen (its binding is found once). */
        @JvmField
        val properties: Array<KProperty<Any>> = emptyArray()
    }

    /**
     * Chooses one decoded token for each switch's current checked state and joins the two with a
     * dot, which gives four possible keys. The result depends on when it is called.
     */
    fun buildSettingKey(): String {
        val voiceKey = if (binding.switchVoice.isChecked) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        val effectKey = if (binding.switchSound.isChecked) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        return "$voiceKey.$effectKey"
    }
}
