/*
 * Keeps a value of type T in SharedPreferences as a JSON string under key, for use as a Kotpref
 * delegate. Reads parse that string with GsonHolder.gson and valueType. Writes serialize the
 * value, then either put it into a caller's editor or open a fresh edit.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.pref.AbstractPref
import kotlin.reflect.KProperty
import gsonsupport.KotprefGson
import java.lang.reflect.Type

/**
 * @param valueType Ensure value type is type of T
 */
class GsonPreferenceProperty<T>(
        private val valueType: Type,
        defaultValue: T,
        override val key: String?,
        private val applyAsync: Boolean,
        cacheEnabled: Boolean) : AbstractPref<T?>() {

    // the passed default is not kept; missing values read as null
    private val defaultValue: T? = null

    override fun getFromPreference(property: KProperty<*>, preferences: SharedPreferences): T? {

        // With a null key nothing is read and null is returned.
        val key: String = key ?: return defaultValue
        if (preferences == null) return defaultValue
        val stringValue = preferences.getString(key, null) ?: return defaultValue
        val gson = GsonHolder.gson ?: throw IllegalStateException("Gson has not been set to Kotpref")
        // valueType supplies the full generic type, which the erased T cannot supply at runtime. A
        // stored JSON null parses to null.
        return gson.fromJson<T>(stringValue, valueType) ?: defaultValue
    }

    override fun setToEditor(property: KProperty<*>, value: T?, editor: SharedPreferences.Editor) {

        // A null value is written as the string "null", which reads back as null.
        val jsonString: String = toJson(value)
        editor.putString(key, jsonString)
    }

    @SuppressLint("CommitPrefEdits")
    override fun setToPreference(property: KProperty<*>, value: T?, preferences: SharedPreferences) {

        val jsonString: String = toJson(value)

        jsonString.let {
            preferences.edit().putString(key, jsonString).let { if (applyAsync) it.commit() else it.apply() }
        }

    }

    private fun toJson(value: T?): String {

        // Writes use the Gson registered with KotprefGson, not GsonHolder.gson, and throw if none
        // is registered.
        val gson = KotprefGson.get(Kotpref)
            ?: throw IllegalStateException("Gson has not been set to Kotpref")
        return gson.toJson(value)
    }

}
