/*
 * Records the fetch outcome as one int through the editor: true becomes 1 and false becomes 0.
 */
package helper

import android.app.Activity
import app.support.PrefsEditor
import com.zaldadex.localablib.RemoteConfigManager

/** The main screen's remote config fetch ended: whether it came (1) or not (0) is kept with [prefsEditor]. */
class ConfigLoadedCallback(private val activity: Activity, private val prefsEditor: PrefsEditor, continuation: Any?) :
    RemoteConfigManager.ConfigCallback {
    override fun onResult(fetched: Boolean) = prefsEditor.putInt(if (fetched) 1 else 0)
}
