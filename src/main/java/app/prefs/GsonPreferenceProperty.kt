package app.prefs

import android.annotation.SuppressLint
import android.content.SharedPreferences
import app.timeutil.KotprefConfig
import prefbase.LongPreferenceProperty
import propertyref.PropertyRef
import gsonsupport.KotprefGson
import prefext.commitOrApply
import java.lang.reflect.Type

/**
 * @param valueType Ensure value type is type of T
 */
class GsonPreferenceProperty<T>(
        private val valueType: Type,
        defaultValue: T,
        private val key: String?,
        private val applyAsync: Boolean,
        cacheEnabled: Boolean) : LongPreferenceProperty<T?>(cacheEnabled) {

    // the passed default is not kept; missing values read as null
    private val defaultValue: T? = null

    override fun getKey(): String? = key

    /**
     * A null key, null preferences or missing entry all read as null. Reads use GsonHolder.gson
     * and writes use KotprefGson, so both must be set.
     */
    override fun readValue(property: PropertyRef<*>, preferences: SharedPreferences?): T? {

        val key: String = key ?: return defaultValue
        if (preferences == null) return defaultValue
        val stringValue = preferences.getString(key, null) ?: return defaultValue
        val gson = GsonHolder.gson ?: throw IllegalStateException("Gson has not been set to Kotpref")
        return gson.fromJson<T>(stringValue, valueType) ?: defaultValue
    }

    override fun writeValue(property: PropertyRef<*>, value: T?, editor: SharedPreferences.Editor) {

        // A null value is stored as the JSON text "null", which reads back as null.
        val jsonString: String = toJson(value)
        editor.putString(key, jsonString)
    }

    @SuppressLint("CommitPrefEdits")
    override fun saveValue(property: PropertyRef<*>, value: T?, preferences: SharedPreferences) {

        val jsonString: String = toJson(value)

        jsonString.let {
            // applyAsync is passed to commitOrApply to choose how the edit is written.
            preferences.edit().putString(key, jsonString).commitOrApply(applyAsync)
        }

    }

    private fun toJson(value: T?): String {

        val gson = KotprefGson.get(KotprefConfig.instance)
            ?: throw IllegalStateException("Gson has not been set to Kotpref")
        return gson.toJson(value)
    }

}
