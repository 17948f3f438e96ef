/*
 * Speaks a test phrase when the try button on the completion screen is tapped. If the engine is
 * available, it runs a test speak task at once. If not, it rebuilds the engine and stores a speak
 * task holding the phrase. The click is reported in every case.
 */
package tts.notfound

import android.util.Log
import android.view.View
import app.tts.Settings2
import app.tts.TtsManager
import app.tts.TtsSpeaker
import app.tts.TtsSpeakTask
import dradavia.femalefitness.womenworkout.loseweight.R

class TryTtsClickListener(private val fragment: TtsNotFoundStep2CompleteFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.getNotFoundActivity()?.apply {
            val manager = TtsManager.getInstance(this)
            val text = getString(R.string.speech_engine_found_content)
            // While speech is disabled nothing is spoken, but the click is still reported at the
            // end.
            if (!manager.isSpeechDisable) {
                Log.v("testTTS", "text=${text}")
                //已初始化,执行测试
                if (Settings2.getInstance().isTtsAvailable(manager.appContext)) {
                    //调用测试方法
                    manager.SpeakTestTask(null, false)
                        .execute(text)
                } else {
                    //未初始化,TtsSpeak
                    manager.shutdownTts()
                    // The old engine is shut down before a new one is created, so only one engine
                    // instance is held at a time.
                    manager.createTts()
                    // The task is stored as the manager's completion callback rather than run
                    // here, so the phrase waits for the manager to invoke it.
                    manager.completionCallback = TtsSpeakTask(
                        manager, null,
                        false, text
                    )
                }
            }
        }
        TtsSpeaker.callback?.onResult("TTSNotFoundStep2CompleteFragment", "click test")
    }

}
