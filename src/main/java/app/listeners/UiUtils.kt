/*
 * Groups mostly static helpers for status-bar layout, logging hooks, reading text and finding a
 * match in a list of AdRequest entries. The status-bar helpers all start from getStatusBarHeight,
 * which reads the platform dimension. From there they either enlarge a view's padding and height,
 * or rewrite the window's flags, system UI visibility and status bar colour. Each helper that
 * assigns systemUiVisibility replaces the flags already set rather than adding to them, so when
 * several run, the last one decides. The logging helpers that act pass their data to
 * TrackingConfig.listener only when a listener is set.
 */
package app.listeners

import ads.AdRequest
import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import com.google.ads.mediation.mytarget.R
import com.google.android.gms.internal.ads.zzbkm
import com.google.android.gms.internal.ads.zzcav
import com.google.android.gms.internal.measurement.zzoj
import encoding.Encodable
import encoding.EncoderConfig
import encoding.EncoderDefaults
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import savedstate.SavedStateOwner
import tracking.TrackingConfig

open class UiUtils : zzcav, Encodable {

    companion object {
        /**
         * INSTANCE and SHARED_INSTANCE are two separate objects, so an identity comparison between
         * them is false.
         */
        @JvmField
        val INSTANCE = UiUtils()

        @JvmField
        val SHARED_INSTANCE = UiUtils()

        /**
         * Returns the first entry whose key equals str and whose value agrees with str2. Both
         * empty counts as a match. Both non-empty counts as a match when they are equal, or when
         * the entry's value is "n", which then accepts any non-empty str2. A null element throws
         * through the !! assertion. No match returns null.
         */
        @JvmStatic
        fun findMatchingEntry(
            str: String?,
            str2: String?,
            arrayList: java.util.ArrayList<AdRequest?>
        ): AdRequest? {
            for (AdRequest in arrayList) {
                if (AdRequest!!.key.equals(str)) {
                    // Exactly one of str2 and the value being empty falls through here without a
                    // match.
                    if (!TextUtils.isEmpty(str2) || !TextUtils.isEmpty(AdRequest.value)) {
                        if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(AdRequest.value) && (str2 == AdRequest.value || "n" == AdRequest.value)) {
                            return AdRequest
                        }
                    } else {
                        return AdRequest
                    }
                }
            }
            return null
        }

        /**
         * getIdentifier returns 0 when the platform has no such dimension, so the height then
         * falls back to 0 pixels and callers add no padding.
         */
        @JvmStatic
        fun getStatusBarHeight(context: Context): Int {
            val resourceId: Int =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else 0
        }

        /**
         * Does nothing for a null throwable or when no listener is registered.
         */
        @JvmStatic
        fun logException(th: Throwable?) {
            if (th != null) {
                TrackingConfig.listener?.onFailure(th)
            }
        }

        @JvmStatic
        fun logMessage(str: String) {
            val listener = TrackingConfig.listener
        }

        @JvmStatic
        fun logDebugMessage(str: String) {
            val listener = TrackingConfig.listener
        }

        /**
         * Copies the reader in 8192-char chunks until read returns -1 and returns the text; an
         * empty reader gives an empty string. The reader is not closed here.
         */
        @JvmStatic
        fun readAll(reader: Reader): String {
            val stringWriter = StringWriter()
            val cArr = CharArray(8192)
            var read = reader.read(cArr)
            while (read >= 0) {
                stringWriter.write(cArr, 0, read)
                read = reader.read(cArr)
            }
            return stringWriter.toString()
        }

        @JvmStatic
        @JvmOverloads
        fun logMessageWithThrowable(str: String, th: Throwable? = null) {
            val listener = TrackingConfig.listener
        }

        @JvmStatic
        fun logMessageWithThrowableLevel(str: String, th: Throwable?, i: Int) {
            val listener = TrackingConfig.listener
        }

        /**
         * Does nothing when TrackingConfig.listener is null.
         */
        @JvmStatic
        fun logTitleAndDetail(title: String, detail: String) {
            TrackingConfig.listener?.onSuccess(title, detail)
        }

        /**
         * Stores the owner as a view tag under the view_tree_saved_state_registry_owner id, so
         * lookups by that id find it; passing null clears it.
         */
        @JvmStatic
        fun setSavedStateRegistryOwner(view: View, owner: SavedStateOwner?) {
            view.setTag(R.id.view_tree_saved_state_registry_owner, owner)
        }

        /**
         * Assigns rather than ORs, so any light-status-bar flag set earlier is dropped.
         */
        @JvmStatic
        fun setFullScreenLayout(activity: Activity) {
            activity.window.decorView.systemUiVisibility = 1280
        }

        @JvmStatic
        fun setLightStatusBar(activity: Activity?) {
            if (activity == null) {
                return
            }
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        /**
         * Adds to the existing top padding, so each call pushes content down again: two calls with
         * a 72 px bar add 144 px.
         */
        @JvmStatic
        fun applyStatusBarPadding(view: View?) {
            if (view == null) {
                return
            }
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + getStatusBarHeight(view.context),
                view.paddingRight,
                view.paddingBottom
            )
        }

        /**
         * Unlike applyStatusBarPadding, top padding is set to exactly the bar height rather than
         * added, while the height grows by it. This expects layoutParams to be present and to hold
         * a fixed pixel height. With WRAP_CONTENT (-2) and a 72 px bar, the height becomes a fixed
         * 70 px.
         */
        @JvmStatic
        fun applyStatusBarHeightToToolbar(androidxToolbar: Toolbar?) {
            if (androidxToolbar == null) {
                return
            }
            val statusBarHeight = getStatusBarHeight(androidxToolbar.context)
            val layoutParams = androidxToolbar.layoutParams
            layoutParams.height += statusBarHeight
            androidxToolbar.layoutParams = layoutParams
            androidxToolbar.setPadding(
                androidxToolbar.paddingLeft,
                statusBarHeight,
                androidxToolbar.paddingRight,
                androidxToolbar.paddingBottom
            )
        }

        @JvmStatic
        fun applyStatusBarPaddingAdjustHeight(view: View?, adjustHeight: Boolean = false) {
            if (view != null) {
                val statusBarHeight = getStatusBarHeight(view.context)
                if (adjustHeight) {
                    val layoutParams = view.layoutParams
                    layoutParams.height += statusBarHeight
                    view.layoutParams = layoutParams
                }
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop + statusBarHeight, view.paddingRight,
                    view.paddingBottom
                )
            }
        }

        @JvmStatic
        fun setTransparentStatusBarEmui(activity: Activity) {
            if (activity.window == null) {
                return
            }
            // Stays "" when the reflective lookup fails in any way; each failure, including a
            // failed cast, is caught and only printed.
            var emuiVersion: String? = ""
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                emuiVersion = systemProperties.getDeclaredMethod(
                    "get",
                    String::class.java
                )
                    .invoke(systemProperties, "ro.build.version.emui") as String
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e2: NoSuchMethodException) {
                e2.printStackTrace()
            } catch (e3: IllegalAccessException) {
                e3.printStackTrace()
            } catch (e4: InvocationTargetException) {
                e4.printStackTrace()
            } catch (e5: Exception) {
                e5.printStackTrace()
            }
            // The translucent-status flag is kept only when the property equals "EmotionUI_3.1";
            // every other value, including "", clears it.
            if ("EmotionUI_3.1" != emuiVersion) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            // This flag must be on for statusBarColor below to be drawn by the window.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.decorView.systemUiVisibility = 1280
            activity.window.decorView.systemUiVisibility =
                activity.window.decorView.systemUiVisibility or 8192
            // Colour 0 has zero alpha, so the bar is fully transparent over the content laid out
            // beneath it.
            activity.window.statusBarColor = 0
        }

        /**
         * Both branches assign systemUiVisibility outright, so isLight picks the whole flag set
         * rather than adding to the current one.
         */
        @JvmStatic
        fun setTransparentStatusBarStyle(activity: Activity, isLight: Boolean) {
            if (activity.window == null) {
                return
            }
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (isLight) {
                setLightStatusBar(activity)
            } else {
                setFullScreenLayout(activity)
            }
            activity.window.statusBarColor = 0
        }
    }

    override fun zza(): Any? {
        val defaultConfig: EncoderConfig = EncoderDefaults.defaultConfig
        return zzoj.zzt()
    }

    override fun zza(obj: Any?): Any? {
        // Any argument that is not an IBinder throws ClassCastException; null passes the cast.
        return zzbkm.zzb(obj as IBinder?)
    }
}
