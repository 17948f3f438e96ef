/*
 * Saves a Facebook access token as JSON text in a private SharedPreferences file, using the
 * Facebook SDK's application context; Cache is an empty nested class held by the cache field.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import org.json.JSONException

class AccessTokenStore {
    /**
     * Resolved when the store is constructed, so the Facebook SDK must already have an application
     * context by then.
     */
    val preferences: SharedPreferences = FacebookSdk.getApplicationContext()
        .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)

    val cache: Cache = Cache()

    //直接保存当前Token
    fun saveToken(accessToken: AccessToken) {
        try {
            val json = accessToken.toJSONObject()
            // apply() writes in the background; if serialization throws JSONException, the stored
            // value stays as it was.
            preferences.edit().putString("com.facebook.AccessTokenManager.CachedAccessToken", json.toString()).apply()
        } catch (e: JSONException) {
        }
    }

    class Cache

}
