/*
 * Checks how formatDurationText words a number of seconds: 90 gives 1 min, the remaining 30
 * seconds not shown, while 45, under a minute, gives 45 secs.
 */
package app.timeutil

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {
    @Test
    fun durationTextReadsItsUnitsByTheirNumberedIds() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("1 min", DateUtils.formatDurationText(90, context))
        assertEquals("45 secs", DateUtils.formatDurationText(45, context))
    }
}
