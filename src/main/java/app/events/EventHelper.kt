/*
 * Turns text into whitespace-normalized strings and fixed-length arrays of UTF-8 byte values.
 * Through its companion, it also keeps a persisted core event tag built from a day index and the
 * app version code. On a fresh install initEventTag must run first: it stores the tag once and
 * sends first_open. After that, logCoreEvent lazily loads the tag into companion fields and sends
 * events until the tag is more than 35 days old. Instance methods check ErrorReporter.isDisabled
 * first and turn any thrown error into a report plus a null result.
 */
package app.events

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import app.network.EventSender
import app.session.SessionManager
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.ads.zzbzm
import com.google.android.gms.internal.ads.zzcav
import com.google.android.gms.internal.measurement.zzoj
import common.Encodable
import common.ExerciseNavigator
import callbacks.BooleanCallback
import logging.AppLogger
import utils.AdUtils
import api.ApiErrorResult
import api.ApiResult
import rewards.ValueSpec
import errors.ErrorReporter
import app.matrix.DebouncedClickListener
import java.io.File
import java.nio.charset.Charset

class EventHelper : Encodable,
    zzcav,
    ValueSpec {

    // 输入归一化
    fun normalizeWhitespace(input: String?): String? {
        // Returns null without running when ErrorReporter disables this instance; any thrown
        // error, including a null input hitting the !!, is reported and also gives null.
        if (ErrorReporter.isDisabled(this)) return null
        try {
            // 去前后空白
            val trimmed = input!!.trim { it <= ' ' }

            // 按任意 \s+ 分词，再用单个空格重新拼接
            val strArray = trimmed.split(Regex("\\s+")).toTypedArray()
            val normalized = TextUtils.join(" ", strArray)
            return normalized
        } catch (t: Throwable) {
            ErrorReporter.report(t, this)
            return null
        }
    }

    fun textToByteValues(texts: String, length: Int): IntArray? {
        if (ErrorReporter.isDisabled(this)) return null
        try {
            // The result always has exactly length entries, and a negative length makes IntArray
            // throw, which is reported and returns null.
            val result = IntArray(length)
            val normalized = normalizeWhitespace(texts)
            val utf8Bytes = normalized!!.toByteArray(
                Charset.forName(
                    "UTF-8"
                )
            )
            for (i in 0..length - 1) {
                // Bytes past length are dropped, and short text is padded with 0, so "ab" with
                // length 4 gives [97, 98, 0, 0].
                if (i < utf8Bytes.size) {
                    val value = utf8Bytes[i].toInt()
                    // Masking turns signed bytes into 0 to 255, so the bytes -61 and -87 become
                    // 195 and 169.
                    result[i] = value and 255
                } else {
                    result[i] = 0
                }
            }
            return result
        } catch (t: Throwable) {
            ErrorReporter.report(t, this)
            return null
        }
    }

    companion object {

        @JvmStatic
        fun setDebouncedClickListener(
            v: View, time: Long = 600,
            listener: BooleanCallback
        ) {
            v.setTag(1123461123, time)
            v.setOnClickListener(DebouncedClickListener(v, listener))
        }

        @JvmStatic
        fun createApiResult(status: Status): ApiResult =
            if (status.statusMessage != null) {
                ApiErrorResult(status)
            } else {
                ApiResult(status)
            }

        @JvmStatic
        fun getMlFilesDir(): File? {
            if (ErrorReporter.isDisabled(EventHelper::class.java)) {
                return null
            }
            try {
                return File(
                    SessionManager.getContext()
                        .getFilesDir(), "facebook_ml/"
                ).let {
                    // Gives the directory only if it already exists or mkdirs creates it; a failed
                    // create returns null rather than a path that is not there.
                    if (it.exists() || it.mkdirs()) it else null
                }
            } catch (t: Throwable) {
                ErrorReporter.report(t, EventHelper::class.java)
                return null
            }
        }

        @JvmStatic
        fun getDebounceTime(view: View): Long {
            // Falls back to -601 when the view has no Long stored under this key.
            return if (view.getTag(1123460103) != null) {
                view.getTag(1123460103) as Long
            } else {
                -601L
            }
        }

        /**
         * Cached copy of the stored tag "dayIndex_versionCode"; while empty, logCoreEvent reloads
         * it from preferences.
         */
        @JvmField
        var eventTag: String? = ""
        @JvmField
        var tagStartTime: Int = -1
        @JvmField
        var tagCreatedAt: Long = -1
        @JvmField
        var tagVersion: Int = 0

        @JvmStatic
        fun logCoreEvent(context: Context, action: String) {
            try {
                // Returns silently while no tag has been stored, so nothing is sent before
                // initEventTag has run.
                if (eventTag?.isEmpty() == true) {
                    val pref = AdUtils.getPreferences(context)
                    val storedTag = pref.getString("core_event_tag", "")
                    if (storedTag.isNullOrEmpty()) return
                    eventTag = storedTag
                }
                if (tagStartTime == -1) {
                    // Parses the text before the first underscore, so "19500_42" gives 19500; a
                    // non-numeric prefix throws, is caught below and leaves -1, so the next call
                    // tries again.
                    tagStartTime =
                        eventTag?.split("_")
                            ?.get(0)?.toInt() ?: -1
                }
                // 事件标签创建超过 35 天后不再上报
                if (tagStartTime != -1 &&
                    ((ExerciseNavigator.getDayStart(ExerciseNavigator.todayIndex) - ExerciseNavigator.getDayStart(tagStartTime)) / 86400000L).toInt()
                    > 35
                ) {
                    return
                }
                val params = Bundle()
                // The action name becomes the bundle key, with the tag as its value.
                params.putString(action, eventTag)
                EventSender.send(context, "core_event", params, false)
                AppLogger.instance.logMessage("eventName:" + action + " tag:" + eventTag)
            } catch (e: Exception) {
                // Failures here are only printed, never passed to ErrorReporter.
                e.printStackTrace()
            }
        }

        /**
         * 初始化 Event Tag，仅在首次打开时写入
         */
        @JvmStatic
        fun initEventTag(context: Context) {
            try {
                val preferences = AdUtils.getPreferences(context)
                // An existing key means the tag was already written, so it is created only once.
                if (preferences.contains("core_event_tag")) {
                    return
                }
                val eventName = ExerciseNavigator.todayIndex.toString()
                var versionCode = 0
                try {
                    val packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0)
                    // On API 28 and later the long version code is narrowed to Int.
                    versionCode = if (Build.VERSION.SDK_INT >= 28) {
                        packageInfo.longVersionCode.toInt()
                    } else {
                        packageInfo.versionCode
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // An unknown package leaves versionCode at 0, giving tags such as "19500_0".
                    e.printStackTrace()
                }
                val eventVersion =
                    versionCode.toString()
                val eventTag =
                    eventName + "_" + eventVersion
                preferences.edit().putString("core_event_tag", eventTag).apply()

                // Runs after the write so that logCoreEvent can load the new tag and send
                // first_open.
                logCoreEvent(context, "first_open")
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        @JvmField
        val primaryInstance: EventHelper = EventHelper()
        @JvmField
        val secondaryInstance: EventHelper = EventHelper()
        @JvmField
        val tertiaryInstance: EventHelper = EventHelper()
    }

    override fun zza(): Any {
        return zzoj.zzs()
    }

    override fun zza(obj: Any): Any {
        // Casts the argument to IBinder, so any other type throws ClassCastException.
        return zzbzm.zzb(obj as IBinder)
    }

    /**
     * Reports a fixed amount of 1 and an empty type for ValueSpec.
     */
    override fun getAmount(): Int {
        return 1
    }

    override fun getType(): String {
        return ""
    }
}
