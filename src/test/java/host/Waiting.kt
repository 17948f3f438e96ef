/*
 * Supplies the polling wait used by tests whose results arrive from background threads.
 */
package host

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper ([step] of its clock at a time, none by default) until [done] holds, while work on other
 * threads (Room, coroutines, timers, servers) goes on at its own pace, however slow the machine. It gives up after
 * a minute, so that a job that never ends fails the test's own checks instead of holding the build.
 */
fun idleUntil(step: Duration = Duration.ZERO, done: () -> Boolean) {
    // The deadline is 60 seconds in nanoseconds, measured with System.nanoTime, which is monotonic
    // and independent of the looper's simulated clock.
    val giveUp = System.nanoTime() + 60_000_000_000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        // done is checked after each looper pass, so a condition that already holds returns at
        // once. On timeout the function returns quietly, and the caller's assertions report the
        // failure.
        if (done() || System.nanoTime() > giveUp) return
        // The 10 ms of real sleep gives other threads time to progress between passes.
        Thread.sleep(10)
    }
}
