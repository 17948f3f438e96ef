/*
 * Ties a Kotpref model's file name to prefName and gives a few Kotpref calls other names. boolPref
 * and boolPrefRes pass to booleanPref, and backup is ignored. beginEdit, commit and rollback wrap
 * Kotpref's bulk edit: writes made after beginEdit wait for commit, and rollback drops them.
 */
package app.timeutil

import androidx.annotation.StringRes
import com.chibatching.kotpref.KotprefModel
import prefs.SyncedPrefs

/**
 * Base of the preference objects kept in their own file ([prefName]): Kotpref's delegates (intPref, longPref
 * by key, booleans by key or string resource) and its bulk edit, named beginEdit, commit and rollback.
 */
abstract class BasePrefs : KotprefModel(), SyncedPrefs {

    abstract val prefName: String

    override val kotprefName: String
        get() = prefName

    protected fun boolPref(default: Boolean, key: String) = booleanPref(default, key)

    /** [backup] marks a value the app's backup carries; the value itself is kept as any other. */
    protected fun boolPrefRes(default: Boolean, @StringRes key: Int, backup: Boolean = false) = booleanPref(default, key)

    fun beginEdit() = beginBulkEdit()

    fun commit() = commitBulkEdit()

    fun rollback() = cancelBulkEdit()
}
