/*
 * Holds player-wide settings, loaded once from the player_sp shared preferences.
 */
package actionview

import android.content.Context

import appcontext.AppContext

object PlayerSettings {
    val context: Context by lazy { AppContext.getContext() }

    /**
     * Defaults to 0 when unset.
     */
    @JvmField
    var gender: Int =
        context.getSharedPreferences("player_sp", Context.MODE_PRIVATE)
            .getInt("player_gender", 0)
}
