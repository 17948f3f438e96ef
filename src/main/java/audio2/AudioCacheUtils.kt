/*
 * Answers readiness checks before audio playback: whether the device has a usable active network,
 * and whether the required audio files exist and are non-empty. Every file check first needs the
 * base-zip flag from AudioPrefs for the same boolean, so a false flag fails the check without
 * touching the disk. Each name's File comes from q0_2.c with that same boolean, and it counts as
 * ready only if it exists and its length is not zero.
 */
package audio2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import androidx.lifecycle.q0_2

import java.io.File

object AudioCacheUtils {
    fun isNetworkAvailable(context: Context): Boolean {
        // "connectivity" is the system service name; if the cast fails or there is no active
        // network, the method returns false.
        val systemService: Any? = context.getApplicationContext().getSystemService("connectivity")
        val manager: ConnectivityManager? = systemService as? ConnectivityManager
        if (manager != null) {
            val activeNetworkInfo: NetworkInfo? = manager.getActiveNetworkInfo()
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable()
            }
        }
        return false
    }

    fun areFilesReady(context: Context, names: List<String>, boolean: Boolean): Boolean {
        if (!AudioPrefs.isBaseZipOk(context, boolean)) {
            return false
        }
        // Stops at the first missing or zero-length file; an empty list yields true once the base
        // flag passes.
        val iterator: Iterator<String> = names.iterator()
        while (true) {
            if (iterator.hasNext()) {
                val next: String = iterator.next()
                val file: File = q0_2.c(context, next, boolean)
                if (!file.exists()) break
                if (file.length() != 0L) {
                    continue
                }
                break
            } else {
                return true
            }
        }
        return false
    }

    fun areAllFilesReady(context: Context, names: List<String>, tips: List<String>, boolean: Boolean = true): Boolean {
        if (!AudioPrefs.isBaseZipOk(context, boolean)) {
            return false
        }
        val nameIterator: Iterator<String> = names.iterator()
        while (true) {
            if (nameIterator.hasNext()) {
                val next: String = nameIterator.next()
                if (!isFileReady(context, next, boolean)) break
                continue
            } else {
                // Tips are checked only after every name has passed.
                val tipIterator: Iterator<String> = tips.iterator()
                while (true) {
                    if (tipIterator.hasNext()) {
                        if (!isFileReady(context, tipIterator.next(), boolean)) return false
                        continue
                    } else {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun isFileReady(context: Context, name: String, boolean: Boolean): Boolean {
        val file: File = q0_2.c(context, name, boolean)
        if (file.exists() && file.length() != 0L) {
            return true
        } else {
            return false
        }
    }
}
