package dradavia.femalefitness.womenworkout.loseweight

import android.content.Context
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.model.IndexOrderData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /** The Application's start-up sets up the preferences: AppSp's Gson-kept guide order is written as JSON and read back. */
    @Test
    fun appStartSetsUpThePreferencesAppSpKeepsItsValuesIn() {
        AppSp.userGuideMutiZone = IndexOrderData(mutableListOf(300002L, 300000L))

        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_sp", Context.MODE_PRIVATE)
        assertEquals("{\"orderList\":[300002,300000]}", prefs.getString("user_guide_muti_zone", null))
        assertEquals(listOf(300002L, 300000L), AppSp.userGuideMutiZone?.orderList)
    }
}
