/*
 * When run, writes one line with the splash's isFirstRun value through AppLogger's shared
 * instance. It changes no state.
 */
package splash

import dradavia.femalefitness.womenworkout.loseweight.ui.SplashActivity
import logging.AppLogger

/** Runs on the main thread once the splash's start-up work is queued: notes that the splash is ready. */
class ReadyTask(private val activity: SplashActivity) : Runnable {
    override fun run() {
        AppLogger.getInstance().log("splash ready, first run: " + activity.isFirstRun)
    }
}
