/*
 * Sends paid-ad revenue events to AdRevenueReporter and reads back the running sum it stores in
 * shared preferences. The checks show the sum growing while it stays under the threshold and
 * resetting once an event carries it over.
 */
package ads.revenue

import android.content.Context
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Ad revenue is added up until it reaches 0.01, which is reported (Total_Ads_Revenue_001) and starts the sum anew. */
@RunWith(RobolectricTestRunner::class)
class AdRevenueReporterTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun paid(value: Double) = AdRevenueReporter.reportAdRevenue(context, Bundle().apply { putDouble("value", value) })

    private fun sum() = context.getSharedPreferences("", Context.MODE_PRIVATE).getFloat("taichiTroasCache", -1f)

    @Test
    fun revenueIsAddedUpAndTheSumStartsAnewOnceReported() {
        SharedPrefsHolder.prefs = null
        SharedPrefsHolder.editor = null
        paid(0.004)
        assertEquals(0.004f, sum(), 1e-6f)
        paid(0.005)
        assertEquals(0.009f, sum(), 1e-6f)
        // 0.009 + 0.002 = 0.011 reaches 0.01, so the report goes out and the stored sum drops to
        // exactly 0, hence the zero tolerance.
        paid(0.002)
        assertEquals(0f, sum(), 0f)
    }
}
