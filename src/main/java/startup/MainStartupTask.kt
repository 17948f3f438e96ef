/*
 * Implements the suspend function type taking a CoroutineScope, so it fits where a coroutine block
 * is expected. invoke has an empty body and returns at once.
 */
package startup

import dradavia.femalefitness.womenworkout.loseweight.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The main screen's start-up work, launched on a worker thread as the screen starts (MainActivity.initData). The first
 * commit tells of it no more than that it gets the screen; it holds it and has nothing of its own to run.
 */
class MainStartupTask(private val activity: MainActivity, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
