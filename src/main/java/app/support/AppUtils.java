/*
 * Collects unrelated static helpers: an append-only log file under the app's files directory,
 * timestamp and date formatting, Lottie animatable value parsing, a random pick from a fixed list
 * of string resources, and small JSON and Task adapters. Logging runs appendLog, then getLogFile,
 * then ensureLogFile, which creates the directory and file and resets the file once it passes 1000
 * KB. appendLog is synchronized, so writes from different threads don't interleave. INSTANCE also
 * acts as a FailureHandler that rethrows the failure unchecked, and as an Encodable.
 */
package app.support;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.Time;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.zzoj;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.IntegerParser;
import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.ScaleXYParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.google.android.gms.common.api.ApiException;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import core.DebugLog;
import encoding.Encodable;
import encoding.EncoderConfig;
import encoding.EncoderDefaults;
import failures.FailureException;
import failures.FailureHandler;
import keyframes.KeyframeListParser;
import kotlin.random.Random;
import kotlin.jvm.internal.Intrinsics;
import app.strings.StringDecoder;
import dates.CalendarUtils;
import dradavia.femalefitness.womenworkout.loseweight.R;

public class AppUtils implements FailureHandler, Encodable {
    public static String[] names;
    /**
     * Shared instance used where a FailureHandler or Encodable object is needed; the class holds
     * no instance fields.
     */
    public static final AppUtils INSTANCE = new AppUtils();

    /**
     * Creates the log directory and file if they are missing. When the file is larger than 1000
     * KB, it is reset by deleting and recreating it.
     */
    public static void ensureLogFile(Context context) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Fails at once on a null context, before any file work.
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        File file = new File(context.getFilesDir().getAbsolutePath() + StringDecoder.decode("", ""));
        if (!file.exists()) {
            // The return values of mkdirs are not checked. If the directory still cannot be made,
            // createNewFile below throws IOException.
            file.mkdirs();
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, StringDecoder.decode("", ""));
        sb.append(absolutePath);
        sb.append(StringDecoder.decode("", ""));
        File file2 = new File(sb.toString());
        if (file2.exists()) {
            FileInputStream fileInputStream = new FileInputStream(file2);
            // available() on a freshly opened local file gives the bytes left to read, which here
            // is the whole file size.
            int available = fileInputStream.available();
            fileInputStream.close();
            // Example: a 1,100,000-byte file is 1074.2 KB and gets reset, while a 1,024,000-byte
            // file is exactly 1000.0 and is kept, because the test is strictly greater.
            if (((double) available) / 1024.0d > 1000.0d) {
                file2.delete();
                file2.createNewFile();
            }
        } else {
            file2.createNewFile();
        }
    }

    /**
     * Builds a local time string from year, month, day, hour, minute and second with no zero
     * padding. For example, 9:05:07 on the 3rd gives 9, 5, 7 and 3 rather than 09, 05, 07 and 03.
     */
    public static String getTimestamp() {
        Time time = new Time();
        time.setToNow();
        int i = time.year;
        // Time.month counts from 0, so 1 is added to give 1 to 12.
        int i2 = time.month + 1;
        int i3 = time.monthDay;
        int i4 = time.hour;
        int i5 = time.minute;
        int i6 = time.second;
        StringBuilder sb = new StringBuilder();
        sb.append(i);
        sb.append(StringDecoder.decode("", ""));
        sb.append(i2);
        sb.append(StringDecoder.decode("", ""));
        sb.append(i3);
        sb.append(" ");
        sb.append(i4);
        sb.append(StringDecoder.decode("", ""));
        sb.append(i5);
        sb.append(StringDecoder.decode("", ""));
        sb.append(i6);
        return sb.toString();
    }

    /**
     * Calls ensureLogFile first so the file normally exists. An IOException from it is only
     * printed and the path is still returned, so the caller may get a File that does not exist.
     */
    public static File getLogFile(Context context) {
        try {
            ensureLogFile(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Rebuilds the same path that ensureLogFile built; both copies must change together.
        StringBuilder sb = new StringBuilder();
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        File file = new File(context.getFilesDir().getAbsolutePath() + StringDecoder.decode("", ""));
        if (!file.exists()) {
            file.mkdirs();
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, StringDecoder.decode("", ""));
        sb.append(absolutePath);
        sb.append(StringDecoder.decode("", ""));
        return new File(sb.toString());
    }

    /**
     * Exposes the AndroidX scope tied to the ViewModel; coroutines launched in it are cancelled
     * when the ViewModel is cleared.
     */
    public static final CoroutineScope getViewModelScope(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /**
     * Each call opens the file in append mode and writes a header that starts with CRLF and the
     * timestamp. It then writes the message in the platform default charset and closes the file.
     * Any exception, including one from a null message, is printed and swallowed.
     */
    public static synchronized void appendLog(Context context, String str) {
        try {
            File logFile = getLogFile(context);
            StringBuilder sb = new StringBuilder();
            sb.append("\r\n");
            sb.append(getTimestamp());
            sb.append(StringDecoder.decode("", ""));
            String sb2 = sb.toString();
            FileOutputStream fileOutputStream = new FileOutputStream(logFile, true);
            fileOutputStream.write(sb2.getBytes());
            fileOutputStream.write(str.getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a scale of 1.0, while createLoaderC passes Utils.dpScale() instead. valueReader
     * decides how each keyframe value is read.
     */
    public static List loadFrames(JsonReader reader, LottieComposition composition, Object valueReader) throws IOException {
        return KeyframeListParser.parse(reader, composition, 1.0f, valueReader);
    }

    /**
     * Wraps integer keyframes read through IntegerParser at scale 1.0.
     */
    public static AnimatableIntegerValue createLoader(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableIntegerValue(loadFrames(reader, composition, IntegerParser.INSTANCE));
    }

    /**
     * Delegates with scaled set to true. Callers that need unscaled values call
     * createLoaderWithScale with false.
     */
    public static AnimatableFloatValue createScaledLoader(JsonReader reader, LottieComposition composition) throws IOException {
        return createLoaderWithScale(reader, composition, true);
    }

    public static AnimatableFloatValue createLoaderWithScale(JsonReader reader, LottieComposition composition, boolean scaled) throws IOException {
        return AnimatableValueParser.parseFloat(reader, composition, scaled);
    }

    /**
     * Wraps point keyframes read through PointFParser at scale 1.0.
     */
    public static AnimatablePointValue createLoaderB(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatablePointValue(loadFrames(reader, composition, PointFParser.INSTANCE));
    }

    public static AnimatableScaleValue createLoaderC(JsonReader reader, LottieComposition composition) throws IOException {
        // Unlike the other loaders, this one scales keyframe values by Lottie's dp factor rather
        // than 1.0.
        return new AnimatableScaleValue(KeyframeListParser.parse(reader, composition, Utils.dpScale(), ScaleXYParser.INSTANCE));
    }

    /**
     * Picks uniformly from fourteen fixed string resource ids using Kotlin's default Random, so
     * repeated calls can return the same id.
     */
    public static final int pickRandomStringRes() {
        return ((Number) CollectionsKt.random(CollectionsKt.listOf(new Integer[]{R.string.never_rain_check, R.string.on_the_plane_stretch, R.string.at_desk_stretch, R.string.i_love_it_module, R.string.i_love_it_module_can, R.string.i_love_it_module_move, R.string.i_love_it_module_move_1, R.string.i_love_it_module_move_2, R.string.i_love_it_module_to_do, R.string.i_do_it_module, R.string.i_do_it_module_can, R.string.i_do_it_module_move, R.string.i_do_it_module_to_do, R.string.i_do_it_module_move_1}), Random.Default)).intValue();
    }

    /**
     * Returns Date.toString() for the instant in the default time zone. That is a fixed layout
     * (day name, month, day, time, zone, year), not a localized one.
     */
    public static final String formatDate(long j) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        String obj = instance.getTime().toString();
        Intrinsics.checkNotNullExpressionValue(obj, "calendar.time.toString()");
        return obj;
    }

    /**
     * Completes the task with t as its result when the status succeeds. Any other status fails the
     * task with an ApiException carrying that status. A TaskCompletionSource can complete only
     * once, so a second call on the same source throws.
     */
    public static void completeTask(Status status, Object t, TaskCompletionSource taskCompletionSource) {
        if (status.isSuccess()) {
            taskCompletionSource.setResult(t);
            return;
        }
        taskCompletionSource.setException(new ApiException(status));
    }

    /**
     * Sets today's HOUR_OF_DAY (field 11) to i and MINUTE (field 12) to i2 in the default time
     * zone. Calendar is lenient by default, so out-of-range input rolls over: hour 25 lands at 01
     * the next day. Fields 13 and 14 passed below are SECOND and MILLISECOND, each given 0.
     */
    public static final long timeOfDayMillis(int i, int i2) {
        Calendar instance = Calendar.getInstance();
        instance.set(11, i);
        instance.set(12, i2);
        return CalendarUtils.setTimeAndGetMillis(instance, 13, 0, 14, 0);
    }

    @Override
    public Object handle(FailureException failure, Continuation callback) {
        // Never returns. The FailureException is rethrown as is and unchecked, so the caller's
        // coroutine fails with the original failure.
        throw sneakyThrow(failure);
    }

    @Override
    public Object zza() {
        // Reading EncoderDefaults.defaultConfig initializes that class, if it was not already,
        // before zzoj.zzp() supplies the result.
        EncoderConfig defaults = EncoderDefaults.defaultConfig;
        return zzoj.zzp();
    }

    /**
     * Returns the color parsed from key. It falls back to defaultColor when the key is missing,
     * empty, or not accepted by Color.parseColor. For example, "#FF0000" gives opaque red, "red"
     * is accepted by name, and "bogus" is logged and falls back.
     */
    public static int optColor(JSONObject object, String key, int defaultColor) {
        String value = object.optString(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                defaultColor = Color.parseColor(value);
            } catch (Throwable e) {
                DebugLog.log("JsonParser: Error parsing color " + value);
            }
        }
        return defaultColor;
    }

    /**
     * Returns value unless it is null; if both are null, the result is null.
     */
    public static Object firstNonNull(Object value, Object fallback) {
        if (value != null) {
            return value;
        }
        return fallback;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is cast at run time and checked
        // exceptions escape without a throws clause. The RuntimeException return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
