package loader

import android.content.Context
import com.zaldadex.localablib.RemoteConfigManager

/** Fetches the remote config (at most every 12 hours, or now when [force]d) and tells [callback] whether it came. */
class ConfigLoader {
    fun load(context: Context, callback: RemoteConfigManager.ConfigCallback, force: Boolean) {
        if (force) RemoteConfigManager.lastFetchTime = -1L
        RemoteConfigManager(callback)
    }
}
