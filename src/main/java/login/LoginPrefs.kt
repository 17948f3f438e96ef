/*
 * Stores login and sync values in the private login_sp preferences file, opened through the
 * application context on first use. generateTagId creates a random hex id, saves it as tag_id and
 * returns it; the other setters write sync values.
 */
package login

import android.content.Context
import android.content.SharedPreferences
import androidx.core.backup.sync.SyncStatus
import app.listeners.WorkoutDataHelper
import appcontext.AppContext
import org.json.JSONObject
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Random

object LoginPrefs {

    private val contextLazy = lazy { AppContext.getContext() }

    /**
     * Joins a random number in 0..99999 with the current millisecond time before hashing.
     */
    fun generateTagId(): String {
        val random = Random()
        val number = random.nextInt(100000)
        val everyTime = "$number@${System.currentTimeMillis()}"
        var ret = ""
        try {
            val m = MessageDigest.getInstance("MD5")
            m.update(everyTime.toByteArray(), 0, everyTime.toByteArray().size)
            val csRet = m.digest()
            if (csRet != null) {
                val hexString = StringBuffer(csRet.size * 2)
                for (b in csRet.indices) {
                    // Each byte gives two hex digits, high nibble first: for byte 0xAB, toInt is
                    // -85, shr 4 gives -6 and the mask gives 10 ('a'), while the low mask gives 11
                    // ('b'). A 16-byte digest yields 32 characters.
                    hexString.append("0123456789abcdef"[csRet[b].toInt() shr 4 and 0x0f])
                    hexString.append("0123456789abcdef"[csRet[b].toInt() and 0x0f])
                }
                ret = hexString.toString()
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // If MD5 is unavailable, ret stays empty, and that value is both stored and returned.
        getPrefs().edit().putString("tag_id", ret).apply()
        return ret
    }

    fun setLastSyncCompletedTime(time: Long) {
        // commit writes synchronously, unlike the apply used for the other strings.
        getPrefs().edit().putLong("last_sync_completed_time", time).commit()
    }

    fun setSyncRemoteGeneration(value: String) = getPrefs().edit().putString("sync_remote_generation", value).apply()

    fun saveSyncStatus(status: SyncStatus) {
        try {
            JSONObject().apply {
                put("status", status.status)
                put("time", status.time)
            }.toString().let {
                getPrefs().edit().apply {
                    // The key includes the current user id, so each user has a separate status
                    // entry.
                    putString("sync_status_${WorkoutDataHelper.getUserId()}", it)
                    commit()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getPrefs(): SharedPreferences = contextLazy.value.getSharedPreferences("login_sp", Context.MODE_PRIVATE)
}
