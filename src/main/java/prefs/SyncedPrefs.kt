/*
 * Lets the backup code read and write any preference object by key. The getters read the
 * SharedPreferences directly and return the given default when a key is missing, and every put
 * goes through save. A save time lives beside its value under the key plus "__udt", so storing a
 * value and its time takes two calls. The paired names give the same results: getUpdateTime,
 * putUpdateTime, shouldCommit, context() and prefsHandle() just return what their counterparts or
 * the object itself give.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The preference calls of the backup's values (AppData, CommonSpData), on each preference object: a value by key,
 * and the time it was saved, kept under the key and "__udt". AppData names them getSaveTime/putSaveTime and
 * commitByDefault, CommonSpData getUpdateTime/putUpdateTime and shouldCommit().
 */
interface SyncedPrefs {
    val preferences: SharedPreferences
    val context: Context
    val commitAllPropertiesByDefault: Boolean

    fun context(): Context? = context
    fun prefsHandle(): SyncedPrefs? = this

    val commitByDefault: Boolean
        get() = commitAllPropertiesByDefault
    fun shouldCommit(): Boolean = commitByDefault

    fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)
    fun getInt(key: String, default: Int): Int = preferences.getInt(key, default)
    fun getLong(key: String, default: Long): Long = preferences.getLong(key, default)
    fun getFloat(key: String, default: Float): Float = preferences.getFloat(key, default)
    /**
     * A key stored with a null string still yields the default, not null.
     */
    fun getString(key: String, default: String): String = preferences.getString(key, default) ?: default
    /**
     * A null key reads as never saved and gives 0.
     */
    fun getSaveTime(key: String?): Long = if (key == null) 0L else preferences.getLong(key + "__udt", 0L)
    fun getUpdateTime(key: String?): Long = getSaveTime(key)

    fun putBoolean(key: String, value: Boolean, commit: Boolean = false) = save(commit) { putBoolean(key, value) }
    fun putInt(key: String, value: Int, commit: Boolean = false) = save(commit) { putInt(key, value) }
    fun putLong(key: String, value: Long, commit: Boolean = false) = save(commit) { putLong(key, value) }
    fun putFloat(key: String, value: Float, commit: Boolean = false) = save(commit) { putFloat(key, value) }
    fun putString(key: String, value: String, commit: Boolean = false) = save(commit) { putString(key, value) }
    fun putJsonString(key: String, json: String) = putString(key, json)
    fun putSaveTime(key: String, time: Long, commit: Boolean = false) = save(commit) { putLong(key + "__udt", time) }
    fun putUpdateTime(key: String, time: Long, commit: Boolean = false) = putSaveTime(key, time, commit)

    private fun save(commit: Boolean, put: SharedPreferences.Editor.() -> Unit) {
        val editor = preferences.edit()
        editor.put()
        // commit writes synchronously and reports success, and that result goes unused here; apply
        // queues the write in the background.
        if (commit) editor.commit() else editor.apply()
    }
}
