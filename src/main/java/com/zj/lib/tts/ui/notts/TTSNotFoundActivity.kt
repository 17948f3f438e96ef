/*
 * Walks the user through up to six steps, each a fragment that updateStep swaps into one container
 * according to step. It starts at step 4 when an engine is found, else at step 1. downloadTts and
 * H move to the waiting steps and leave for the store or the installer, and onResume moves on when
 * the user comes back. fadeState guards the dim background, which fades in on open and fades out
 * on a back press before the screen leaves.
 */
package com.zj.lib.tts.ui.notts

import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import app.tts.TtsManager
import dradavia.femalefitness.womenworkout.loseweight.R
import tts.notfound.BaseTtsNotFoundActivity
import tts.notfound.CloseClickListener
import tts.notfound.FadeOutEndListener
import tts.notfound.NextStateClickListener
import tts.notfound.RootBackgroundFadeListenerA
import tts.notfound.RootBackgroundFadeListenerB
import tts.notfound.TtsNotFoundStep1CompleteFragment
import tts.notfound.TtsNotFoundStep1Fragment
import tts.notfound.TtsNotFoundStep1WaitingFragment
import tts.notfound.TtsNotFoundStep2CompleteFragment
import tts.notfound.TtsNotFoundStep2Fragment
import tts.notfound.TtsNotFoundStep2WaitingFragment

/**
 * The guide for a phone with no voice engine or no voice data: 1 get an engine, 2 wait for it, 3 engine found,
 * 4 get the voice data, 5 wait for it, 6 done (try the voice). The screen that TtsManager.initTts names opens it.
 */
class TTSNotFoundActivity : BaseTtsNotFoundActivity() {
    /**
     * Runs from 1 to 6 as the class comment lists; any value above 5 shows the last page.
     */
    var step = 1

    /** 0 shown, 1 fading in, 2 fading out, 3 leaving. */
    var fadeState = 0

    override fun getLayoutId(): Int = R.layout.activity_tts_not_found

    override fun initAfterLayout() {
        // With an engine already present, the engine steps are skipped and the guide starts at the
        // voice data step.
        step = if (TtsManager.hasEngines(this)) 4 else 1
        findViewById<View>(R.id.iv_close).setOnClickListener(CloseClickListener(this))
        findViewById<View>(R.id.tv_title).setOnClickListener(NextStateClickListener(this))
        fadeState = 1
        // Values run from 0 to 128 over 300 ms and are handed to RootBackgroundFadeListenerA on
        // each frame.
        ValueAnimator.ofInt(0, 128).apply {
            addUpdateListener(RootBackgroundFadeListenerA(this@TTSNotFoundActivity))
            duration = 300
            start()
        }
        // Shows the first page at once, while the fade is still running.
        updateStep()
    }

    fun updateStep() {
        val fragment: Fragment = when (step) {
            1 -> TtsNotFoundStep1Fragment()
            2 -> TtsNotFoundStep1WaitingFragment()
            3 -> TtsNotFoundStep1CompleteFragment()
            4 -> TtsNotFoundStep2Fragment()
            5 -> TtsNotFoundStep2WaitingFragment()
            else -> TtsNotFoundStep2CompleteFragment()
        }
        // commitAllowingStateLoss lets the page change go through even when it is called after the
        // state is saved.
        supportFragmentManager.beginTransaction().replace(R.id.ly_fragment, fragment).commitAllowingStateLoss()
    }

    /** Opens the store's voice engines, then waits for one to be installed. */
    fun downloadTts() {
        try {
            // The search uses the market scheme. If no app handles it, the launch throws; the
            // exception is caught and printed.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=text to speech")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The step is set even when the launch failed, so the page then waits with nothing opened
        // until the next resume.
        step = 2
        updateStep()
    }

    /** Opens the engine's voice data installer, then waits for it. */
    fun H() {
        TtsManager.openVoiceDataInstall(this)
        // The step is already 5 when the user returns, so the following onResume moves to 6.
        step = 5
        updateStep()
    }

    /** Back from the store or the installer: an engine now found, or the voice data installed, is the next step. */
    override fun onResume() {
        super.onResume()
        // && binds tighter than ||, so the test is (step 2 and an engine now found) or step 5.
        // Step 2 with still no engine stays waiting. Step 5 always goes to 6 on resume, whether or
        // not the data was installed. This also runs right after opening, when step is 1 or 4, and
        // then changes nothing.
        if (step == 2 && TtsManager.hasEngines(this) || step == 5) {
            step++
            updateStep()
        }
    }

    /** Fades the dim background out first; FadeOutEndListener then leaves. */
    override fun onBackPressed() {
        // Once fadeState is 3, a press does the default back.
        if (fadeState == 3) {
            super.onBackPressed()
            return
        }
        // A press during the fade-out is ignored, so only one fade-out runs.
        if (fadeState == 2) return
        fadeState = 2
        // From state 0 or 1, even while the fade-in still runs, the dim goes from 128 to 0 over
        // 300 ms, and FadeOutEndListener hears the end.
        ValueAnimator.ofInt(128, 0).apply {
            addUpdateListener(RootBackgroundFadeListenerB(this@TTSNotFoundActivity))
            addListener(FadeOutEndListener(this@TTSNotFoundActivity))
            duration = 300
            start()
        }
    }
}
