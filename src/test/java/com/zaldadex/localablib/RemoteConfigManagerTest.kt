package com.zaldadex.localablib

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Remote config: a fetch through the client, at most once in 12 hours. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigManagerTest {
    @Test
    fun fetchesOnceThenWaitsTwelveHours() {
        val results = ArrayList<Boolean>()
        RemoteConfigManager.lastFetchTime = -1L
        val manager = RemoteConfigManager { results.add(it) }
        val end = System.currentTimeMillis() + 5_000
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(listOf(true), results)
        assertFalse(manager.fetching)

        RemoteConfigManager { results.add(it) }
        assertEquals(listOf(true, false), results)
    }
}
