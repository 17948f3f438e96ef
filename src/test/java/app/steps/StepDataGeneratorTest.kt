/*
 * Runs the step data generator once on the application context and checks what it wrote: a record
 * for today and for the first day, none for the day before, and the first day saved in the counter
 * prefs under key_first_date.
 */
package app.steps

import app.progress.DateUtils
import com.bumptech.glide.f_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference
import java.util.Calendar

/** The debug menu's step data: three years of day records, today back, in place of the ones kept. */
@RunWith(RobolectricTestRunner::class)
class StepDataGeneratorTest {
    @Test
    fun writesThreeYearsOfDaysAndTheirFirstDate() {
        val context = RuntimeEnvironment.getApplication()
        val today = DateUtils.getToday()
        // Today plus the 1094 days before it makes 1095 days, three years of 365.
        val day = Calendar.getInstance().apply { timeInMillis = today; add(Calendar.DAY_OF_YEAR, -1094) }
        val first = day.timeInMillis

        StepDataGenerator(WeakReference(context)).run()

        assertNotNull(f_2.f(context, today))
        assertNotNull(f_2.f(context, first))
        day.add(Calendar.DAY_OF_YEAR, -1)
        assertNull(f_2.f(context, day.timeInMillis))
        assertEquals(first, StepUtils.getCounterPrefs(context).getLong("key_first_date", -1))
    }
}
