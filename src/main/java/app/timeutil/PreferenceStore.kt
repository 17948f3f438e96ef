/*
 * Kotpref base whose file name and open mode come from two overridable methods. A subclass returns
 * true from isMultiProcess to get multi-process mode, and gets private mode otherwise.
 */
package app.timeutil

import android.content.Context
import com.chibatching.kotpref.KotprefModel
import prefs.SyncedPrefs

/** Base of a Kotpref preference object whose file is [getPrefsName], opened for several processes when [isMultiProcess]. */
abstract class PreferenceStore : KotprefModel(), SyncedPrefs {

    abstract fun getPrefsName(): String

    open fun isMultiProcess(): Boolean = false

    override val kotprefName: String
        get() = getPrefsName()

    /**
     * The suppression covers MODE_MULTI_PROCESS, which the platform deprecates.
     */
    @Suppress("DEPRECATION")
    override val kotprefMode: Int
        get() = if (isMultiProcess()) Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE
}
