/*
 * Checks DefaultProvider.createThread on a plain JVM: the last argument is a bit mask that
 * overrides the start and daemon flags, and a latch proves that the started thread ran its task.
 */
package app.tts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class DefaultProviderTest {

    @Test
    fun theMaskPicksTheDefaultsOfStartDaemonAndPriority() {
        val ran = CountDownLatch(1)
        // bits 1 and 2: started, not a daemon, whatever was passed
        val started = DefaultProvider.createThread(false, true, null, null, 3, { ran.countDown() }, 3)
        assertTrue(ran.await(5, TimeUnit.SECONDS))
        assertFalse(started.isDaemon)

        // no bits: as passed, and a priority above 0 is kept
        val idle = DefaultProvider.createThread(false, true, null, null, 3, { }, 0)
        assertTrue(idle.isDaemon)
        assertEquals(3, idle.priority)
        assertEquals(Thread.State.NEW, idle.state)
    }
}
