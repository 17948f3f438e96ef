/*
 * Reuses the RepSpeaker callbacks to choose the text to play. Its two sound hooks do nothing.
 * prepareText replaces the text with the file name of a random non-rest exercise item whose audio
 * is already cached. It can also post a progress update to the UI.
 */
package app.guide

import android.app.Activity
import android.content.Context
import appcontext.AppContext
import app.exercise.Tip as ExerciseItem
import app.workout.WorkoutSession as ExerciseSource
import app.speaker.RepSpeaker
import audio.LocaleConfig
import audio2.AudioCacheUtils
import java.util.Random

class RandomWorkoutSelector(activity: ExerciseSource) :
    RepSpeaker(activity) {
    private val src = activity

    /**
     * playSound and speakRepCount have empty bodies, so these RepSpeaker callbacks have no effect
     * here.
     */
    override fun playSound(context: Context, soundId: Int) {

    }

    override fun speakRepCount(context: Context, num: Int) {

    }

    override fun prepareText(mute: Boolean, text: String?): String? {
        // When muted, the text is returned unchanged, with null turned into an empty string.
        if (mute)
            return text ?: ""
        var text = text

        val simpleCtx = AppContext.get()
        text=text?:""

        // If getExerciseVo returns null, the original text (or an empty string) is returned.
        src.getExerciseVo()?.let { evo ->
            val list = evo.items

            val filtered = mutableListOf<ExerciseItem>()
            var totalLen = 0
            var readyLen = 0
            val fileMap = hashMapOf<String, Int>()
            // position among the non-rest items
            var index = 0
            list.forEach { it: ExerciseItem? ->
                //remove rest in the measure
                if (it != null && !ExerciseItem.isRest(it.type)) {
                    ++totalLen


                    val c: Context = simpleCtx
                    var isFileCacheReady = false

                    var existPath = it.fileName!!
                    isFileCacheReady =
                        AudioCacheUtils.isFileReady(c, it.fileName!!, false)
                    if (isFileCacheReady) {
                        ++readyLen
                        filtered.add(it)
                    }

                    fileMap.put(existPath, index)
                    index++
                }
            }

            // When no file is cached yet, the incoming text is kept.
            text = if (filtered.size <= 0) {
                text
            } else {
                // Example: with 4 non-rest items of which 2 are cached, totalLen is 4, readyLen is
                // 2, and the pick is one of those 2.
                val randomItem = filtered[Random().nextInt(filtered.size)]
                // Progress is posted only when LocaleConfig.flagSet is true and the app context is
                // an Activity. The cast to ProgressTexter throws if that Activity does not
                // implement it.
                if (LocaleConfig.flagSet && simpleCtx is Activity) {
                    simpleCtx.runOnUiThread(
                        Runnable {
                            (simpleCtx as ProgressTexter).setProgress(
                                readyLen,
                                totalLen,
                                fileMap.get(randomItem.fileName) ?: 0
                            )
                        }
                    )
                }
                randomItem.fileName!!
            }
        }

        return text
    }
}
