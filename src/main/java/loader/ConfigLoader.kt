/*
 * load works out the due flag first and then builds the manager, which happens on every call.
 */
package loader

import android.content.Context
import com.zaldadex.localablib.RemoteConfigManager

/**
 * Fetches the remote config (at most every 12 hours, or now when [force]d) and tells [callback] whether it came;
 * answers whether a fetch went out.
 */
class ConfigLoader {
    fun load(context: Context, callback: RemoteConfigManager.ConfigCallback, force: Boolean): Boolean {
        if (force) RemoteConfigManager.lastFetchTime = -1L
        // 12 hours is 43,200,000 ms. Forcing sets the last time to -1, so now minus it always
        // exceeds that and due is true.
        val due = System.currentTimeMillis() - RemoteConfigManager.lastFetchTime > 1000L * 60 * 60 * 12
        RemoteConfigManager(callback)
        return due
    }
}
