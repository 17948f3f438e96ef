/*
 * Opens a link in a viewing app and pins the intent to MARKET_PACKAGE when isStoreInstalled
 * reports true. That check scans the installed packages first, then falls back to Google Play
 * services availability. It returns false only when neither succeeds.
 */
package app.feedback2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.strings.StringDecoder
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.GooglePlayServicesUtilLight

object StoreLauncher {

    val MARKET_PACKAGE = StringDecoder.c("", "")

    fun openStoreLink(context: Context, link: String) {
        try {
            val intent: Intent = Intent(StringDecoder.c("", "")).apply {
                setData(Uri.parse(link))
                // NEW_TASK is required when context is not an Activity, for example an application
                // context.
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                if (isStoreInstalled(context)) {
                    setPackage(MARKET_PACKAGE)
                }
            }

            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }


    /*
     * Returns true if MARKET_PACKAGE is among the installed packages
     * or the fallback availability check reports success.
     */
    fun isStoreInstalled(context: Context): Boolean {
        StringDecoder.c("", "")

        try {
            val packs = context.getPackageManager().getInstalledPackages(8192);
            if (packs.size > 0) {
                for (i in packs) {
                    if (!TextUtils.isEmpty(i.packageName) && i.packageName == MARKET_PACKAGE) {
                        return true;
                    }
                }
            }
        } catch (ex: RuntimeException) {
            ex.printStackTrace();
        } catch (ex: Exception) {
            ex.printStackTrace();
        }

        // Fallback check
        try {
            // 0 is ConnectionResult.SUCCESS, so usable Play services count as an installed store
            // even when the package scan found no MARKET_PACKAGE.
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                return true;
            }
        } catch (t: Exception) {
            t.printStackTrace();
        }

        return false;
    }
}
