/*
 * Checks that RemoteConfigManager fetches at most once in twelve hours. Resetting lastFetchTime to
 * -1 lets the first manager fetch and report true through its callback, and idleUntil waits for
 * that report. A second manager built right away reports false, because the last fetch is too
 * recent.
 */
package com.zaldadex.localablib

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.idleUntil

/** Remote config: a fetch through the client, at most once in 12 hours. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigManagerTest {
    @Test
    fun fetchesOnceThenWaitsTwelveHours() {
        val results = ArrayList<Boolean>()
        RemoteConfigManager.lastFetchTime = -1L
        val manager = RemoteConfigManager { results.add(it) }
        idleUntil { results.isNotEmpty() }
        assertEquals(listOf(true), results)
        assertFalse(manager.fetching)

        RemoteConfigManager { results.add(it) }
        assertEquals(listOf(true, false), results)
    }
}
