/*
 * Checks that ResourceStringMapper, called like a function with a string resource id, returns that
 * string from the application's resources.
 */
package app.feedback

import org.robolectric.RuntimeEnvironment
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceStringMapperTest {
    @Test
    fun mapsAnIdToTheAppsLinkedString() {
        val mapper = ResourceStringMapper(RuntimeEnvironment.getApplication())
        assertEquals("Women Workout", mapper(R.string.app_name))
    }
}
