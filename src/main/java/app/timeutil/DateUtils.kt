/*
 * Provides date arithmetic and formatting on Calendar.getInstance, so results follow the device's
 * default time zone and calendar. Weeks run Sunday to Saturday, with starts at 00:00 and ends at
 * 23:59 set before CalendarUtils.setTimeAndGetMillis finishes the remaining fields. getWeekRanges,
 * formatWeekRange and the shiftWeeks helpers build on getWeekStartMillis and getWeekEndMillis, and
 * day steps go through addDays and subtractDays. The companion also holds mutable executor and
 * launcher fields, plus logging and event helpers. Instances supply a SharedPreferences lookup, a
 * sorted concurrent map factory, and logging under a fixed Crashlytics tag.
 */
package app.timeutil

import analytics.EventLogger
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.data.vo.ActionListVo
import app.listeners.DateFormatter
import app.listeners.DatePatterns
import audio.LocaleConfig
import com.zaldadex.workout_challenge_helper.model.ChallengeType
import com.google.android.gms.internal.measurement.zzoy
import com.google.gson.internal.ObjectConstructor
import config.FeatureFlags
import dates.CalendarUtils
import encoding.Encodable
import encoding.EncoderConfig
import encoding.EncoderDefaults
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import ranges.TimeRange

open class DateUtils : LocaleResolver, ObjectConstructor<Any>, Encodable {

    companion object{
        @JvmField
        val INSTANCE = DateUtils()


        /**
         * The tag passed here is ignored by the constructor; the log methods hard-code the same
         * tag.
         */
        @JvmField
        val crashlyticsLogger = DateUtils("FirebaseCrashlytics")

        /**
         * A cached pool creates threads on demand and reuses idle ones; the field is a var, so it
         * can be replaced.
         */
        @JvmField
        var backgroundExecutor: Executor = Executors.newCachedThreadPool()

        /**
         * This and the following executor and launcher fields start as null and stay so until
         * assigned, so each use must handle null.
         */
        @JvmField
        var uiExecutor: Executor? = null

        @JvmField
        var ioExecutor: Executor? = null

        @JvmField
        var networkExecutor: Executor? = null

        @JvmField
        var cacheExecutor: Executor? = null

        @JvmField
        var activityLauncher: androidx.activity.result.ActivityResultLauncher<*>? = null




        /**
         * A null title is sent as ""; nothing happens when LocaleConfig.ttsConfig is null.
         */
        @JvmStatic
        fun logWithDetail(title: String?, detail: String) {
            LocaleConfig.ttsConfig?.onPairReceived(title ?: "", detail)
        }

        @JvmStatic
        fun logReminderSnooze(context: Context) {
            EventLogger.logEvent(context, "reminder", "item_id", "reminder_snooze")
        }

        /**
         * Builds seven day ranges from the week's Sunday. Each later day is reached with addDays
         * on both bounds rather than by adding 24 hours of milliseconds. That keeps every range at
         * local midnight to end of day even across a daylight-saving change.
         */
        @JvmStatic
        fun getWeekRanges(selectedWeekMillis: Long): Array<TimeRange> {
            val weeks = arrayOfNulls<TimeRange>(7)
            var dayStart = getWeekStartMillis(selectedWeekMillis)
            // The first range ends at the last millisecond of the week's first day
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dayStart
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            var dayEnd = CalendarUtils.setTimeAndGetMillis(calendar, 13, 59, 14, 999)

            for (i in weeks.indices) {
                if (i > 0) {
                    dayStart = addDays(dayStart)
                    dayEnd = addDays(dayEnd)
                }

                weeks[i] = TimeRange(dayStart, dayEnd)
            }

            // Every slot is filled by the loop, so the null check always passes.
            return weeks.requireNoNulls()
        }

        @JvmStatic
        fun getWeekEndMillis(weekStartMillis: Long): Long {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = weekStartMillis
            val offset = 7 - calendar.get(Calendar.DAY_OF_WEEK)
            val curDay = calendar.get(Calendar.DAY_OF_WEEK)
            calendar.add(Calendar.DAY_OF_MONTH, offset)
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            return CalendarUtils.setTimeAndGetMillis(calendar, 13, 59, 14, 999)
        }

        @JvmStatic
        fun formatWeekRange(selectedWeekMillis: Long): String {
            // The output is two formatMonthDay labels joined by " - ", for example two "MMM d"
            // labels in English.
            val start = getWeekStartMillis(selectedWeekMillis)
            val end = getWeekEndMillis(selectedWeekMillis)
            return String.format("%s - %s", formatMonthDay(start), formatMonthDay(end))
        }



        @JvmStatic
        fun getWeekStartMillis(selectedWeekMillis: Long): Long {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = selectedWeekMillis
            val offset = 1 - calendar.get(Calendar.DAY_OF_WEEK)
            val curDay = calendar.get(Calendar.DAY_OF_WEEK)
            calendar.add(Calendar.DAY_OF_MONTH, offset)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            return CalendarUtils.setTimeAndGetMillis(calendar, 13, 0, 14, 0)
        }


        @JvmStatic
        fun logClickEvent(context: Context, itemId: String) {
            EventLogger.logEvent(context, "click", "item_id", itemId)
        }



        @JvmStatic
        fun getYear(timeMillis: Long): Int {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeMillis
            return calendar[Calendar.YEAR]
        }



        /**
         * The pattern comes from DatePatterns for FeatureFlags.locale and the shortened flag.
         */
        @JvmStatic
        fun formatDate(dateMillis: Long, shortened: Boolean = false): String {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dateMillis
            return DateFormatter.format(
                calendar.time,
                DatePatterns.getDatePattern(FeatureFlags.locale, shortened)
            )
        }

        @JvmStatic
        fun getDayOfMonth(timeMillis: Long): Int {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeMillis
            return calendar[Calendar.DAY_OF_MONTH]
        }

        /**
         * Returns the Calendar day constant, 1 for Sunday through 7 for Saturday.
         */
        @JvmStatic
        fun getDayOfWeek(timeMillis: Long): Int {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeMillis
            val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
            calendar.get(Calendar.DAY_OF_WEEK)
            return dayOfWeek
        }



        /**
         * Items with unit "s" add their time as seconds; any other unit adds 3 seconds per count.
         * A rest of 0 between items becomes 10, nothing follows the last item, and 10 more is
         * added at the end. Example: a 30 "s" item with rest 0, then 12 reps, gives 30 + 10 + 36 +
         * 10 = 86. Null or empty gives 0, without the final 10.
         */
        @JvmStatic
        fun estimateWorkoutSeconds(context: Context?, actionList: List<ActionListVo>?): Int {
            if (actionList == null || actionList.isEmpty()) return 0

            var totalTime = 0
            val size = actionList.size
            for (index in 0 until size) {
                val i = actionList[index]
                totalTime += if ("s" == i.unit) {
                    i.time
                } else {
                    3 * i.time
                }

                if (index != size - 1) {
                    val rest = i.rest
                    totalTime += if (rest != 0) {
                        rest
                    } else {
                        10
                    }
                }
            }
            totalTime += 10
            return totalTime
        }


        @JvmStatic
        fun formatDuration(totalSeconds: Int): String {
            val defaultLocale = Locale.getDefault()
            // DecimalFormat built with a pattern takes its digit symbols from the default locale,
            // so US is set while formatting and the old default is restored afterward. Example:
            // 125 gives "02:05"; minutes are not capped, so 3725 gives "62:05".
            Locale.setDefault(Locale.US)
            val minutesFormatted = DecimalFormat("00").format((totalSeconds / 60).toLong())
            val secondsFormatted = DecimalFormat("00").format((totalSeconds % 60).toLong())
            Locale.setDefault(defaultLocale)
            return "$minutesFormatted:$secondsFormatted"
        }


        /**
         * Returns whole days from the start of startDate's local day to the start of endDate's,
         * positive when endDate is later. Rounding absorbs daylight-saving days: a 47-hour gap
         * gives 47/24 = 1.96, which rounds to 2.
         */
        @JvmStatic
        fun getDaysBetween(startDate: Long, endDate: Long): Int {
            // Normalize the dates to the start of each day
            val nStartDate = getStartOfDayMillis(endDate)
            val nEndDate = getStartOfDayMillis(startDate)

            // Calculate the difference in days
            return Math.round((nStartDate - nEndDate) / 86400000.0).toInt()
        }

        /**
         * Below 60 seconds, the seconds are shown with one string resource; otherwise truncated
         * whole minutes are shown with another, so 150 gives "2" and 59 gives "59".
         */
        @JvmStatic
        fun formatDurationText(seconds: Int, context: Context): String {
            val minutes = seconds / 60
            return if (minutes >= 1) {
                "$minutes ${context.getString(2131821064)}"
            } else {
                "${seconds % 60} ${context.getString(2131821248)}"
            }
        }

        /**
         * Integer division truncates toward zero: 90 minutes ago gives 1, and a future time gives
         * 0 or a negative value.
         */
        @JvmStatic
        fun getHoursSince(inputMillis: Long): Int {
            val currentMillis = System.currentTimeMillis()

            // Calculate the difference in hours
            val diffHours = ((currentMillis - inputMillis) / (1000 * 60 * 60)).toInt()
            return diffHours
        }

        /**
         * True only for LONG_PRESS and EXERCISE_TIMER.
         */
        @JvmStatic
        fun isTimerBased(type: ChallengeType): Boolean {
            return arrayOf(ChallengeType.LONG_PRESS, ChallengeType.EXERCISE_TIMER).contains(type)
        }

        @JvmStatic
        fun logAudioDebug(message: String) {
            if (LocaleConfig.flagSet) {
                Log.d("WorkoutDownloader-Audio", message)
            }
        }




        /**
         * The year appears when includeYear is set or the date falls outside the current year.
         * With split "/", a date this year gives "MM/dd" and an older one gives "yyyy/MM/dd".
         */
        @JvmStatic
        fun formatDateWithSeparator(timeMillis: Long, split: String = "-", includeYear: Boolean = false): String {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeMillis
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            return when {
                includeYear -> DateFormatter.format(calendar.time, "yyyy" + split + "MM" + split + "dd")
                calendar.get(Calendar.YEAR) == currentYear -> DateFormatter.format(calendar.time, "MM" + split + "dd")
                else -> DateFormatter.format(calendar.time, "yyyy" + split + "MM" + split + "dd")
            }
        }

        @JvmStatic
        fun getMonth(timeMillis: Long): Int {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeMillis
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
            return calendar[Calendar.MONTH] + (1)
        }
        @JvmStatic
        fun formatMonthDay(timeMillis: Long): String {
            val cal = Calendar.getInstance()
            cal.timeInMillis = timeMillis
            val date = cal.time
            // A null locale makes the !! below throw; the catch then keeps the default "MMM d".
            val locale = FeatureFlags.locale
            var label = "MMM d"
            try {
                val lang = locale!!.language
                if ("en" == lang) label = "MMM d"
                if ("fr" == lang) label = "d MMM"
                if ("it" == lang) label = "d MMM"
                if ("de" == lang) label = "d. MMM"
                if ("es" == lang) label = "d MMM"
                if ("ko" == lang) label = "M월 d일"
                if ("ja" == lang) label = "M月d日"
                if ("th" == lang) label = "d MMM"
                if ("zh" == lang) label = "M月d日"
                if ("ar" == lang) label = "d MMM"
                if ("ru" == lang) label = "d MMM"
                // "in" and "iw" are the codes Locale.getLanguage reports on Android for Indonesian
                // and Hebrew.
                if ("in" == lang) label = "d MMM"
                if ("tr" == lang) label = "d MMM"
                // Portugal gets a numeric day/month; any other Portuguese country gets the "de"
                // form.
                if ("pt" == lang) {
                    label = if ("" + locale.country == "PT") "d/MM"
                    else "d 'de' MMM"
                }
                if ("el" == lang) label = "d MMM"
                if ("sr" == lang) label = "d. MMM"
                if ("bg" == lang) label = "d.MM"
                if ("uk" == lang) label = "d MMM"
                if ("fa" == lang) label = "d MMM"
                if ("nl" == lang) label = "d MMM"
                if ("pl" == lang) label = "d.MM"
                if ("sk" == lang) label = "d. M"
                if ("da" == lang) label = "d. MMM"
                if ("hu" == lang) label = "MMM d."
                if ("ro" == lang) label = "d MMM"
                if ("my" == lang) label = "d MMM"
                if ("sq" == lang) label = "d MMM"
                if ("vi" == lang) label = "d MMM"
                if ("mk" == lang) label = "d MMM"
                if ("hr" == lang) label = "d. MMM"
                if ("hi" == lang) label = "d MMM"
                if ("iw" == lang) label = "d MMM"
                if ("ur" == lang) label = "d MMM"
                if ("sv" == lang) label = "d MMM"
                if ("cs" == lang) label = "d. M."
                if ("nb" == lang) label = "d. MMM"
                if ("fi" == lang) label = "d. MMM"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return DateFormatter.format(date, label)
        }



        @JvmStatic
        fun getMonthStartMillis(selectedWeekMillis: Long): Long {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = selectedWeekMillis
            // getActualMinimum(DATE) is the first day of the month, which is then paired with
            // 00:00 before the remaining fields are set.
            calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DATE)
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            return CalendarUtils.setTimeAndGetMillis(calendar, 13, 0, 14, 0)
        }

        /**
         * GregorianCalendar treats adding to DAY_OF_WEEK like adding days: it carries into the
         * month and year and keeps the local clock time. A negative count moves backward.
         */
        @JvmStatic
        fun addDays(dateMillis: Long, days: Int = 1): Long {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dateMillis
            calendar.add(Calendar.DAY_OF_WEEK, days)
            return calendar.timeInMillis
        }



        @JvmStatic
        fun subtractDays(dateMillis: Long, days: Int = 1): Long {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dateMillis
            calendar.add(Calendar.DAY_OF_WEEK, -days)
            return calendar.timeInMillis
        }

        /** subtractDays in the form the step screen calls it. */
        @JvmStatic
        fun subtractDaysWithDefault(dateMillis: Long, days: Int = 1): Long = subtractDays(dateMillis, days)

        /**
         * Moves back by elapsed hours, so across a daylight-saving change the local clock time can
         * shift by other than the count.
         */
        @JvmStatic
        fun subtractHours(dateMillis: Long, hours: Int = 1): Long {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dateMillis
            calendar.add(Calendar.HOUR_OF_DAY, -hours)
            return calendar.timeInMillis
        }

        /**
         * A positive weekDifference moves back in time: 1 gives the end of the previous week's
         * Saturday, and a negative value moves forward.
         */
        @JvmStatic
        fun shiftWeeksEnd(baseWeekStartMillis: Long, weekDifference: Int): Long {
            val weekEnd = getWeekEndMillis(baseWeekStartMillis)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = weekEnd
            calendar.add(Calendar.WEEK_OF_YEAR, -weekDifference)
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            return CalendarUtils.setTimeAndGetMillis(calendar, 13, 59, 14, 999)
        }

        /**
         * Mirrors shiftWeeksEnd with the Sunday 00:00 start: a positive difference goes back that
         * many weeks.
         */
        @JvmStatic
        fun shiftWeeksStart(baseWeekStartMillis: Long, weekDifference: Int): Long {
            val weekStart = getWeekStartMillis(baseWeekStartMillis)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = weekStart
            calendar.add(Calendar.WEEK_OF_YEAR, -weekDifference)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            return CalendarUtils.setTimeAndGetMillis(calendar, 13, 0, 14, 0)
        }

        /**
         * Clears hour, minute, second and millisecond in the default time zone, giving local
         * midnight of that day.
         */
        @JvmStatic
        fun getStartOfDayMillis(timestampMillis: Long): Long {
            val date = Date(timestampMillis)  // Convert milliseconds to Date
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.time.time
        }

        /**
         * Dates in the current year show only the month name, "MMM" when shortened and "MMMM"
         * otherwise. Other years use the full DatePatterns pattern.
         */
        @JvmStatic
        fun formatDateShortened(timeMillis: Long, shortened: Boolean = false): String {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeMillis
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            return if (calendar.get(Calendar.YEAR) == currentYear) {
                val c = Calendar.getInstance()
                c.timeInMillis = timeMillis
                if (shortened) DateFormatter.format(c.time, "MMM") else DateFormatter.format(c.time, "MMMM")
            } else DateFormatter.format(calendar.time, DatePatterns.getDatePattern(FeatureFlags.locale, shortened))
        }

        /** formatDateShortened in the form the step screen calls it: [mask] (Kotlin's default-argument mask) picks nothing. */
        @JvmStatic
        fun formatDateShortened(timeMillis: Long, shortened: Boolean, mask: Int): String =
            formatDateShortened(timeMillis, shortened)

        @JvmStatic
        fun addOneDay(dayMillis: Long): Long {
            val oneDay = (1)
            return addDays(dayMillis, oneDay)
        }

        @JvmStatic
        fun subtractOneDay(dayMillis: Long): Long {
            val oneDay = (1)
            return subtractDays(dayMillis, oneDay)
        }

        @JvmStatic
        fun formatDateDefault(dateMillis: Long): String {
            return formatDate(dateMillis)
        }

    }

    /**
     * Any exception thrown by getSharedPreferences is swallowed and reported as a null result.
     */
    override fun getPreferences(context: Context, str: String, i: Int): SharedPreferences? {
        var sharedPreferences: SharedPreferences? = null
        try {
            sharedPreferences = context.getSharedPreferences(str, i)
        } catch (e: Exception) {
        }

        return sharedPreferences
    }

    /**
     * Each call returns a new, empty, sorted map. Its keys must be comparable with each other, or
     * inserting them throws ClassCastException.
     */
    override fun construct(): Any? {
        val provider = ConcurrentSkipListMap<Any, Any>()
        return provider
    }

    /**
     * The argument is ignored, so this behaves like the no-argument constructor.
     */
    constructor(instance: Any?) {
    }

    constructor()

    override fun zza(): Any? {
        val defaultConfig: EncoderConfig = EncoderDefaults.defaultConfig
        return zzoy.zzd()
    }



    /**
     * INFO and higher levels are always loggable, so logWarning always writes. VERBOSE and DEBUG
     * write only when the FirebaseCrashlytics tag is enabled for that level through
     * Log.isLoggable.
     */
    fun isLoggable(level: Int): Boolean {
        return Log.INFO <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    fun logVerbose(message: String) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    fun logWarning(message: String) {
        if (isLoggable(Log.WARN)) {
            Log.w("FirebaseCrashlytics", message, null)
        }
    }


    fun logDebug(message: String) {
        if (isLoggable(Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }
}
