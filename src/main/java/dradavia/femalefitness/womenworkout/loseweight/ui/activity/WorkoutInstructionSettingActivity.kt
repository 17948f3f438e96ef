/*
 * Shows a settings panel over a dimmed backdrop where the user adjusts voice guidance, counting
 * voice, background music and the number of rounds for one workout. setupViews first runs a
 * signature check, then fades in the backdrop, slides the content up, and wires each control so
 * that every change is written straight into TtsManager, TtsSpeaker, BgMusicManager, WorkoutSp or
 * ExerciseRoundHelper as it happens. The enable and disable helpers keep each seek bar's look and
 * value in step with its switch. Done, tap-outside and back all route through onBackPressed, whose
 * exitState steps play the reverse animation once and only then let the activity close.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.property.viewBinding
import androidx.core.content.ContextCompat
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.utils.ExerciseRoundHelper
import anim.AnimUtils
import audio.BgMusicManager
import app.tts.TtsManager
import app.tts.TtsSpeaker
import base.ActivityHolder
import databinding.ActivityInstructionSettingBinding
import guard.ActivityGuard
import app.strings.StringDecoder
import integrity.IntegrityCheck as SignatureChecker
import app.listeners.UiUtils
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.Arrays

/**
 * 界面描述：动作指导页的设置界面
 */
class WorkoutInstructionSettingActivity : ActivityHolder() {

    // viewbinding
    val binding: ActivityInstructionSettingBinding by viewBinding(ActivityInstructionSettingBinding::bind)

    /**
     * A value of 0 means the panel is shown and idle; onBackPressed moves it to STATE_HIDING while
     * the exit animation runs and to STATE_FINISHED when that ends, after which a back press
     * really closes the screen.
     */
    var exitState = 0
    val STATE_HIDING = 1
    val STATE_FINISHED = 2

    // 最大轮数
    val maxRound = 4
    // 最小轮数
    val minRound = 1

    // 当前轮数
    var currentRound = 1


    // 动作ID
    val workoutId by lazy { intent.getLongExtra(StringDecoder.decode("", ""), 0) }
    // 传入的轮数
    val roundCountExtra by lazy { intent.getIntExtra(StringDecoder.decode("", ""), 0) }

    companion object {

        /**
         * Launches for a result with requestCode; the extra keys written here must match the ones
         * read by workoutId and roundCountExtra.
         */
        fun start(
            activity: Activity, workoutId: Long,
            roundCounts: Int, requestCode: Int
        ) {
            Intent(activity, WorkoutInstructionSettingActivity::class.java).apply {
                putExtra(StringDecoder.decode("", ""), workoutId)
                putExtra(StringDecoder.decode("", ""), roundCounts)
            }.let {
                activity.startActivityForResult(it, requestCode)
                // Passing 0, 0 suppresses the system window transition, because setupViews plays
                // its own fade and slide entrance.
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_instruction_setting
    }

    override fun setupViews() {
        ActivityGuard.attach(this)
        // 校验应用签名
        try {
            // Takes characters 1079 until 1110, a 31-character slice; if the signature string is
            // shorter, substring throws and the catch below calls fail.
            val signature = SignatureChecker.getSignature(this).substring(1079, 1110)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // Depending on whether the current millisecond is even, either only a prefix of the
            // bytes is compared or the whole arrays must be equal.
            if (System.currentTimeMillis() % 2 == 0L) {
                // 只比较随机长度的前半段
                val checkUntil = SignatureChecker.random.nextInt(0, actual.size / 2)
                var matched = true
                for (index in 0..checkUntil) {
                    if (actual[index] != expected[index]) {
                        matched = false
                        break
                    }
                }
                if (!matched) {
                    SignatureChecker.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.fail()
            }
        } catch (e: Exception) {
            // Any exception during the check is treated the same as a mismatch.
            e.printStackTrace()
            SignatureChecker.fail()
        }
        UiUtils.setTransparentStatusBarStyle(this, true)
        UiUtils.setTransparentStatusBarEmui(this)
        // Fades the backdrop from transparent to black at alpha 127, about half opacity, over 300
        // ms; onBackPressed runs the same range in reverse.
        ValueAnimator.ofInt(0, 127).apply {
            duration = 300
            addUpdateListener {
                binding.root.setBackgroundColor(Color.argb(it.animatedValue as Int, 0, 0, 0))
            }
            start()
        }
        binding.lyContent.run {
            // The content starts one screen height below its place, so translating to 0 over 300
            // ms slides it up in time with the fade.
            y = resources.displayMetrics.heightPixels.toFloat()
            visibility = View.VISIBLE
            AnimUtils.translateYTo(this, 0f, 300)
        }
        // The same workoutId and roundCountExtra pair is passed to saveRound below, so reads and
        // writes refer to the same stored round.
        currentRound = ExerciseRoundHelper.getRound(workoutId, roundCountExtra)

        // 完成按钮点击事件
        binding.btnDone.setOnClickListener {
            // Closing goes through onBackPressed rather than finish so the exit animation plays
            // first.
            onBackPressed()
        }
        // View 的点击事件，用于快捷关闭
        binding.viewSpace.setOnClickListener {
            onBackPressed()
        }

        // 语音播报提示
        setupCountingVoiceText()

        // 配置语音设置
        binding.run {
            // Volume is mapped from 0..1 to the seek bar's 0..100 range; for example 0.75 shows as
            // 75.
            seekbarVoice.progress = (TtsManager.volume * 100).toInt()
            switchVoice.isChecked = !TtsSpeaker.isVoiceMuted()
            seekbarVoice.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only user drags write the volume; the helpers set progress to 0 when
                    // disabling, and without this check that would overwrite the stored volume.
                    if (fromUser) TtsManager.setVolume(progress.toFloat() / 100)
                    // The switch is refreshed from the mute flag on every progress change, so it
                    // shows whatever state the volume update leaves.
                    switchVoice.isChecked = !TtsSpeaker.isVoiceMuted()

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }

            })
            // The disabled look is applied here because the checked listener is attached only
            // afterwards and does not fire for the initial state.
            if (!switchVoice.isChecked) {
                disableVoiceSeekBar()
            }
            switchVoice.setOnCheckedChangeListener { button, isChecked ->
                if (isChecked) {
                    TtsSpeaker.setVoiceMuted(false)
                    enableVoiceSeekBar()
                } else {
                    TtsSpeaker.setVoiceMuted(true)
                    disableVoiceSeekBar()
                }
                // Clears the pressed state left on the switch after a toggle.
                button.isPressed = false
            }

            // 计数语音设置

            if (TtsSpeaker.isVoiceMuted()) {
                // The counting switch is only checked and usable while voice is unmuted; this is
                // read once, so toggling the voice switch later does not change it during this
                // visit.
                switchCountingVoice.isChecked = false
                switchCountingVoice.isEnabled = false
                switchCountingVoice.alpha = 0.5f
            } else {
                switchCountingVoice.isChecked = WorkoutSp.isCountingVoiceEnabled()
                switchCountingVoice.isEnabled = true
                switchCountingVoice.alpha = 1f
            }
            // Each toggle is stored at once through WorkoutSp.
            switchCountingVoice.setOnCheckedChangeListener { button, isChecked ->
                WorkoutSp.setCountingVoiceEnabled(isChecked)
                button.isPressed = false

            }
        }

        // 背景音乐设置
        binding.run {
            // 设置音乐进度条
            seekbarSound.progress = (BgMusicManager.volume * 100).toInt()
            switchSound.isChecked = !BgMusicManager.muted
            seekbarSound.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Same fromUser rule as the voice bar; for example progress 40 sets a volume
                    // of 0.4.
                    if (fromUser) BgMusicManager.volume = progress.toFloat() / 100
                    switchSound.isChecked = !BgMusicManager.muted
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }

            })
            // Applied before the listener is attached, for the same reason as the voice switch.
            if (!switchSound.isChecked) {
                disableSoundSeekBar()
            }
            // 背景音乐开关
            switchSound.setOnCheckedChangeListener { button, isChecked ->
                if (isChecked) {
                    BgMusicManager.muted = false
                    enableSoundSeekBar()
                } else {
                    BgMusicManager.muted = true
                    disableSoundSeekBar()
                }
                button.isPressed = false
            }


        }


        // 配置轮数
        updateRoundButtons()

        binding.ivLess.setOnClickListener {
            // 点击减少按钮，如果不可用，直接return
            if (currentRound > minRound) {
                // The round can go down only while it is above minRound; at 1 the click does
                // nothing and nothing is saved.
                currentRound--
            } else return@setOnClickListener

            // Every accepted change is saved immediately, so leaving the screen needs no extra
            // save step.
            ExerciseRoundHelper.saveRound(workoutId, roundCountExtra, currentRound)
            updateRoundButtons()
        }


        binding.ivMore.setOnClickListener {
            // 点击增加按钮，如果不可用，直接return
            if (currentRound < maxRound) {
                // The upper limit is maxRound, 4; a click at 4 returns without saving.
                currentRound++
            } else return@setOnClickListener

            ExerciseRoundHelper.saveRound(workoutId, roundCountExtra, currentRound)
            updateRoundButtons()
        }
    }


    /**
     * 禁用音乐的滑动条
     */
    fun disableSoundSeekBar() {
        binding.run {
            ivSound1.alpha = 0.5f
            ivSound2.alpha = 0.5f
            seekbarSound.alpha = 0.5f
            // Setting progress to 0 fires the listener with fromUser false, so the stored volume
            // is kept and enableSoundSeekBar can restore it.
            seekbarSound.progress = 0
            seekbarSound.isEnabled = false
            seekbarSound.thumb = ContextCompat.getDrawable(
                this@WorkoutInstructionSettingActivity,
                R.drawable.workout_settings_seekbar_thumb_disable
            )
        }
    }

    /**
     * 禁用语音的滑动条
     */
    fun disableVoiceSeekBar() {
        binding.run {
            ivVoice1.alpha = 0.5f
            ivVoice2.alpha = 0.5f
            seekbarVoice.alpha = 0.5f
            seekbarVoice.progress = 0
            seekbarVoice.isEnabled = false
            seekbarVoice.thumb = ContextCompat.getDrawable(
                this@WorkoutInstructionSettingActivity,
                R.drawable.workout_settings_seekbar_thumb_disable
            )
        }
    }

    /**
     * 启用音乐的滑动条
     */
    fun enableSoundSeekBar() {
        binding.run {
            ivSound1.alpha = 1f
            ivSound2.alpha = 1f
            seekbarSound.alpha = 1f
            // Restores the bar from the stored volume, 0..1 scaled to 0..100.
            seekbarSound.progress = (BgMusicManager.volume * 100).toInt()
            seekbarSound.isEnabled = true
            seekbarSound.thumb = ContextCompat.getDrawable(
                this@WorkoutInstructionSettingActivity,
                R.drawable.ic_seekbar_thumb_accent
            )
        }
    }

    /**
     * 启用语音的滑动条
     */
    fun enableVoiceSeekBar() {
        binding.run {
            ivVoice1.alpha = 1f
            ivVoice2.alpha = 1f
            seekbarVoice.alpha = 1f
            // Restores the bar from the stored volume that disableVoiceSeekBar left untouched.
            seekbarVoice.progress = (TtsManager.volume * 100).toInt()
            seekbarVoice.isEnabled = true
            seekbarVoice.thumb = ContextCompat.getDrawable(
                this@WorkoutInstructionSettingActivity,
                R.drawable.ic_seekbar_thumb_accent
            )
        }
    }

    /**
     * 配置语音播报计数
     */
    fun setupCountingVoiceText() {
        // Levels -10, -5, 0, 5 and 10 pick entries 0 to 4 of this array; any other level falls
        // back to entry 2, the same as 0, so the array needs at least five entries.
        val stringArray = resources.getStringArray(2130903064)
        binding.tvCountingVoice.text = when (WorkoutSp.getCountingVoiceLevel()) {
            -10 -> stringArray[0]

            -5 -> stringArray[1]

            0 -> stringArray[2]

            5 -> stringArray[3]

            10 -> stringArray[4]

            else -> stringArray[2]
        }
        binding.bgEditRestTime.setOnClickListener {
            // The dialog callback passes the chosen text, which only replaces the label here.
            CountingVoiceSelectDialog(this) {
                binding.tvCountingVoice.text = it
            }.show()
        }
    }

    /**
     * 修改轮数按钮的状态
     */
    fun updateRoundButtons() {
        // 配置左右切换按钮的状态
        if (currentRound <= minRound) {
            // The buttons are only dimmed at the limits, not disabled; the click handlers enforce
            // the range. For example, at round 1 the less button is at 0.5 alpha and the more
            // button at 1.
            binding.ivLess.alpha = 0.5f
        } else {
            binding.ivLess.alpha = 1f
        }
        if (currentRound >= maxRound) {
            binding.ivMore.alpha = 0.5f
        } else {
            binding.ivMore.alpha = 1f
        }
        binding.tvRoundNum.text = currentRound.toString()
    }

    /**
     * Passing 0, 0 skips the closing transition, since the slide-down has already hidden the
     * panel.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // Only after the exit animation has finished does a back press reach the default handling
        // and close the activity.
        if (exitState == STATE_FINISHED) {
            super.onBackPressed()
        } else if (exitState == STATE_HIDING) {
            // Presses during the exit animation are ignored so it is not restarted.
            return
        } else {
            exitState = STATE_HIDING
            // The backdrop fade and the slide-down both last 300 ms, but only the slide's end
            // listener moves the state on.
            ValueAnimator.ofInt(127, 0).apply {
                duration = 300
                addUpdateListener {
                    binding.root.setBackgroundColor(Color.argb(it.animatedValue as Int, 0, 0, 0))
                }
                start()
            }
            binding.lyContent.animate()
                .translationY(resources.displayMetrics.heightPixels.toFloat())
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Marks the exit as done and calls onBackPressed again, which now reaches
                        // super.onBackPressed and closes the screen.
                        exitState = STATE_FINISHED
                        onBackPressed()
                    }
                }).start()
        }

    }

}
