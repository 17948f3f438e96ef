/*
 * One preferences lookup, which may return null when there is nothing to give.
 */
package app.timeutil

import android.content.Context
import android.content.SharedPreferences

/** Finds the preferences a locale setting is kept in. */
interface LocaleResolver {
    fun getPreferences(context: Context, str: String, i: Int): SharedPreferences?
}
