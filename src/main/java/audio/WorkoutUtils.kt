/*
 * Collects workout helpers: a calorie total and a time total for a WorkoutVo, calendar and
 * month-name helpers, a Deferred-to-ListenableFuture bridge, routing of coroutine exceptions to
 * handlers, and loadSound, which builds a SoundItem and hands it to SoundChannelPlayer. The object
 * also implements Encodable. Its one mutable flag, enabled, is read by isVoiceSoundEnabled and
 * passed on when loadSound resolves the sound file.
 */
package audio

import android.content.Context
import androidx.lifecycle.data.vo.WorkoutVo
import androidx.lifecycle.q0_2
import audio2.StringCallback
import com.google.android.gms.internal.measurement.zzoj
import com.google.gson.internal.h
import config.FeatureFlags
import encoding.Encodable
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.ServiceLoader
import java.util.concurrent.CancellationException
import sound.SoundItem
import app.strings.StringDecoder
import uq.g_2
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.coroutines.CoroutineContext

object WorkoutUtils : Encodable {

    /**
     * Global mutable state of the object; isVoiceSoundEnabled only mirrors it.
     */
    var enabled = true

    /** The man's voice (true) or the woman's, as the speaker names it. */
    val isVoiceSoundEnabled: Boolean
        get() = enabled

    override fun zza(): Any? {
        return zzoj.zzI()
    }

    /**
     * Skips null actions and actions with no entry in exerciseVoMap; every remaining action adds
     * exercise.calories * action.time, whatever its unit.
     */
    fun calculateTotalVolume(vo: WorkoutVo): Double {
        var total = 0.0
        for (action in vo.dataList) {
            if (action != null) {
                val exercise = vo.exerciseVoMap[action.actionId]
                if (exercise != null) {
                    total += if (action.unit == StringDecoder.decode("", "")) {
                        exercise.calories * action.time
                    } else {
                        exercise.calories * action.time
                    }
                }
            }
        }
        // BigDecimal(double) keeps the exact binary value, which is then rounded to one decimal
        // with HALF_EVEN, e.g. 2.5*30 + 1.25*3 = 78.75 gives 78.8.
        return BigDecimal(total).setScale(1, RoundingMode.HALF_EVEN).toDouble()
    }

    /**
     * Day 0 rolls back to the last day of the month before the given zero-based month, so a
     * one-based month yields its own length, e.g. (2024, 2) is 29 February and returns 29, and
     * (2023, 12) returns 31.
     */
    fun daysInMonth(year: Int, month: Int): Int {
        val calendar: Calendar = GregorianCalendar(year, month, 0)
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * A null list gives 0 and null entries are skipped; an action whose unit equals the decoded
     * string counts its time once, any other unit counts it four times, and rest is always added,
     * e.g. time 30 and rest 10 with another unit give 4*30 + 10 = 130.
     */
    fun calculateTotalTime(vo: WorkoutVo): Int {
        var totalTime = 0
        val dataList = vo.dataList
        if (dataList != null) {
            for (ladderInfo in dataList) {
                ladderInfo?.let {
                    StringDecoder.decode("", "")
                    totalTime += if (it.unit == StringDecoder.decode("", "")
                    ) it.time else 4 * it.time
                    totalTime += it.rest
                }
            }
        }
        return totalTime
    }

    /**
     * errorMessage may be null, and the exception then has no message.
     */
    fun checkArgument(value: Boolean, errorMessage: String?) {
        if (!value) {
            throw IllegalArgumentException(errorMessage)
        }
    }

    /**
     * Derived from the float's bit pattern, so 0.0f and -0.0f hash differently.
     */
    fun floatHash(f: Float): Int {
        return java.lang.Float.hashCode(f)
    }

    /**
     * The completion handler maps the outcome: a null cause sets the completed value, a
     * CancellationException cancels the future, any other cause fails it; if deferred has already
     * completed, the handler runs at once.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T> asListenableFuture(
        deferred: Deferred<T>,
        methodName: String? = "Deferred.asListenableFuture"
    ): ListenableFuture<T> = CallbackToFutureAdapter.getFuture { resolver ->
        deferred.invokeOnCompletion { cause ->
            when (cause) {
                null -> resolver.set(deferred.getCompleted())
                is CancellationException -> resolver.setCancelled()
                else -> resolver.setException(cause)
            }
        }
        // The returned string is the tag CallbackToFutureAdapter shows in the future's toString.
        methodName
    }

    /**
     * month is one-based; the day is moved to the first before the month changes, so a date such
     * as 31 January does not roll over into March when February is set. With abbreviated true and
     * an English locale, 2 gives Feb.
     */
    fun monthName(month: Int, abbreviated: Boolean): String {
        val cal = Calendar.getInstance()
        cal[Calendar.DAY_OF_MONTH] = cal.getActualMinimum(Calendar.DAY_OF_MONTH)
        cal[Calendar.MONTH] = month - 1
        val format = if (abbreviated) "MMM" else "MMMM"
        val simpleDateFormat = SimpleDateFormat(format, FeatureFlags.locale)
        return simpleDateFormat.format(cal.time)
    }

    /**
     * Every CoroutineExceptionHandler found by ServiceLoader gets the exception. If a handler
     * throws, its failure is wrapped in a RuntimeException with the original exception suppressed,
     * unless it rethrew the same object. The result goes to the current thread's uncaught handler,
     * and the loop continues.
     */
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        for (handler in ServiceLoader.load(CoroutineExceptionHandler::class.java, CoroutineExceptionHandler::class.java.classLoader)) {
            try {
                handler.handleException(context, exception)
            } catch (t: Throwable) {
                val thrownException =
                    if (exception === t) exception else RuntimeException(
                        "Exception while trying to handle coroutine exception",
                        t
                    ).apply {
                        addSuppressed(
                            exception
                        )
                    }
                Thread.currentThread().uncaughtExceptionHandler.uncaughtException(
                    Thread.currentThread(),
                    thrownException
                )
            }
        }

        // Failures while attaching g_2(context) are ignored so the original exception still
        // reaches the uncaught handler below.
        try {
            exception.addSuppressed(g_2(context))
        } catch (throwable: Throwable) {
            // Do nothing
        }

        // The original exception is reported last, after every service handler has run.
        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(
            Thread.currentThread(),
            exception
        )
    }


    /**
     * Locking on the class object makes calls from different threads build their sound and call
     * into SoundChannelPlayer one at a time.
     */
    fun loadSound(
        context: Context, fileName: String?, stopBeforeNewPlay: Boolean = true,
        callback: StringCallback? = null, delay: Long = 0L, convert2W: Boolean = true
    ) {
        synchronized(WorkoutUtils::class.java) {
            // enabled is passed on to q0_2.c; convert2W decides whether the resolved file also
            // goes through h.f before it is wrapped.
            val file = q0_2.c(context, fileName, enabled)
            val sound = SoundItem(
                file = if (convert2W) h.f(context, file) else file,
                originalName = fileName,
                stopBeforePlay = stopBeforeNewPlay,
                delay = delay,
                callback = callback
            )
            // The SoundItem is always built, but it reaches the player only when
            // LocaleConfig.isDebug is true; stopBeforePlay then halts the current stream and
            // cancels the loop before the new sound is sent.
            if (LocaleConfig.isDebug) {
                SoundChannelPlayer.ensureInitialized()
                if (sound.stopBeforePlay) {
                    SoundChannelPlayer.stop()
                }
                SoundChannelPlayer.sendToPlay(sound)
            }
        }
    }
}
