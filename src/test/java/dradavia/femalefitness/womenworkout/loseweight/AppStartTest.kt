/*
 * Checks that AppSp, once the application has set up its preferences, writes the guide order as
 * JSON under user_guide_muti_zone and reads it back.
 */
package dradavia.femalefitness.womenworkout.loseweight

import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.model.IndexOrderData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /** The Application's start-up sets up the preferences: AppSp's Gson-kept guide order is written as JSON and read back. */
    @Test
    fun appStartSetsUpThePreferencesAppSpKeepsItsValuesIn() {
        AppSp.userGuideMutiZone = IndexOrderData(mutableListOf(300002L, 300000L))

        // The list is written under orderList and keeps its order, 300002 then 300000, on the way
        // back.
        assertEquals("{\"orderList\":[300002,300000]}", AppSp.preferences.getString("user_guide_muti_zone", null))
        assertEquals(listOf(300002L, 300000L), AppSp.userGuideMutiZone?.orderList)
    }
}
