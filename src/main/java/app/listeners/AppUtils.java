/*
 * Static helpers for exercise playback and display. They choose the male or female frame folder
 * and turn exercise records into per-action frame lists. They also parse day plans from JSON,
 * split one-decimal numbers into parts, convert weight ranges and screen sizes, and handle small
 * file, listener and logging chores. buildActionFrames delegates to buildActionFramesWithSource,
 * which checks a folder with listAssetOrFileNames, isAssetPath and containsAllKeys before it
 * builds any path. The number splitters use WorkoutDataHelper.formatDouble and the weight getters
 * use WorkoutDataHelper.roundDouble, both at scale 1. The class also acts as a Gson
 * ObjectConstructor that hands out empty TreeSets.
 */
package app.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.lifecycle.data.vo.ActionFrame;
import androidx.lifecycle.data.vo.ActionFrames;
import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.data.vo.DayVo;

import com.google.android.gms.internal.ads.zzbsq;
import com.google.android.gms.internal.ads.zzcav;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import app.exercise.ExerciseVo;
import app.exercise.ExerciseFrame;
import video.download.DownloadStatusListener;
import logging.AppLogger;
import actions.ActionDataLoader;
import kotlin.ranges.IntRange;
import units.UnitFormatter;
import kotlin.text.StringsKt;
import x3.DayRule;
import mn.EveryDayRule;
import mn.IntervalRule;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils implements ObjectConstructor, zzcav {
    /**
     * Shared instance created with the no-argument constructor; the class holds no instance state.
     */
    public static final AppUtils INSTANCE = new AppUtils();

    /**
     * The ConstructorConstructor argument is ignored.
     */
    public AppUtils(ConstructorConstructor constructorConstructor) {
    }

    /**
     * Same as buildActionFramesWithSource with the from-download flag set to false.
     */
    public static Map<Integer, ActionFrames> buildActionFrames(Context context, boolean z, String str, String str2, Map<Integer, ? extends ExerciseVo> map, boolean z2) {
        return buildActionFramesWithSource(context, z, str, str2, map, z2, false);
    }

    /**
     * z true selects str as the folder and the male frame lists; false selects str2 and the female
     * lists. z2 turns on the folder check. z3 is only copied into each result's from-download
     * flag. A null map gives an empty result.
     */
    public static Map<Integer, ActionFrames> buildActionFramesWithSource(Context context, boolean z, String str, String str2, Map<Integer, ? extends ExerciseVo> map, boolean z2, boolean z3) {
        HashMap<Integer, ActionFrames> hashMap = new HashMap<>();
        if (map == null) {
            return hashMap;
        }
        // switch to the other gender's folder when the chosen one misses frames
        if (z2) {
            // An exception while listing counts as a missing folder, because z4 stays false.
            String str3 = z ? str : str2;
            boolean z4 = false;
            try {
                z4 = containsAllKeys(listAssetOrFileNames(context, str3), map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!z4) {
                z = true ^ z;
                String str4 = z ? str : str2;
                try {
                    z4 = containsAllKeys(listAssetOrFileNames(context, str4), map);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (!z4) {
                    z = true ^ z;
                }
            }
        }
        // No separator is added between this folder and the id, so the folder path must already
        // end with one.
        String str5 = z ? str : str2;
        for (Integer intValue : map.keySet()) {
            int intValue2 = intValue.intValue();
            ExerciseVo exerciseVo = (ExerciseVo) map.get(Integer.valueOf(intValue2));
            if (exerciseVo != null) {
                List<ExerciseFrame> list4 = z ? exerciseVo.maleFrames : exerciseVo.femaleFrames;
                if (list4 == null || list4.size() <= 0) {
                    list4 = !z ? exerciseVo.maleFrames : exerciseVo.femaleFrames;
                    if (list4 == null || list4.size() <= 0) {
                        list4 = z ? exerciseVo.maleFrames : exerciseVo.femaleFrames;
                    }
                }
                // A null list skips the id, so the result can have fewer entries than the input
                // map.
                if (list4 != null) {
                    ArrayList<ActionFrame> arrayList = new ArrayList<>();
                    for (ExerciseFrame exerciseFrame : list4) {
                        if (exerciseFrame != null) {
                            arrayList.add(new ActionFrame(str5 + intValue + File.separator + exerciseFrame.path, exerciseFrame.duration));
                        }
                    }
                    ActionFrames actionFrames = new ActionFrames(arrayList);
                    // Both folder paths are stored, not only the one used, along with the final
                    // gender choice.
                    actionFrames.setMan(z);
                    actionFrames.setManPath(str);
                    actionFrames.setWomanPath(str2);
                    actionFrames.setActionId(intValue2);
                    actionFrames.setFromDownload(z3);
                    hashMap.put(Integer.valueOf(intValue2), actionFrames);
                }
            }
        }
        return hashMap;
    }

    /**
     * Returns the single digit after the dot of the value rounded half-up to one place. For
     * example, 3.25 formats to "3.3", which gives 3.
     */
    public static final int getDecimalDigit(double d) {
        return Integer.parseInt((String) StringsKt.split(WorkoutDataHelper.formatDouble(d, 1), new String[]{"."}, false, 0).get(1));
    }

    /**
     * Keeps the leading dot. For example, 3.25 gives ".3".
     */
    public static final String getDecimalPart(double d) {
        String formatted = WorkoutDataHelper.formatDouble(d, 1);
        return "." + (String) StringsKt.split(formatted, new String[]{"."}, false, 0).get(1);
    }

    /**
     * Text before the dot after rounding, so 9.96 becomes "10.0" and gives "10".
     */
    public static final String getIntegerPart(double d) {
        return (String) StringsKt.split(WorkoutDataHelper.formatDouble(d, 1), new String[]{"."}, false, 0).get(0);
    }

    // converted from kg to lb when the unit is not metric
    public static final double getRoundedWeightB(IntRange intRange, int i) {
        return UnitFormatter.isMetric(i) ? WorkoutDataHelper.roundDouble(intRange.getLast(), 1) : WorkoutDataHelper.roundDouble(intRange.getLast() * 2.2046226218487757, 1);
    }

    /**
     * Uses the range's first value; getRoundedWeightB uses its last value. For example, a
     * non-metric unit with first 50 gives 50 × 2.2046… = 110.23, which rounds to 110.2.
     */
    public static final double getRoundedWeightA(IntRange intRange, int i) {
        return UnitFormatter.isMetric(i) ? WorkoutDataHelper.roundDouble(intRange.getFirst(), 1) : WorkoutDataHelper.roundDouble(intRange.getFirst() * 2.2046226218487757, 1);
    }

    public static final boolean isFileNonEmpty(File file) {
        // A missing file and a zero-length file both give false.
        return file.exists() && file.length() > 0;
    }

    /**
     * Returns null, not an empty array, when the key is absent or its list is empty. Otherwise it
     * returns a new array, so callers can loop over it while the map's lists change.
     */
    public static final DownloadStatusListener[] getListenersArray(String str, Map<String, ArrayList<DownloadStatusListener>> map) {
        List list = (List) map.get(str);
        if (list == null || list.size() <= 0) {
            return null;
        }
        DownloadStatusListener[] downloadStatusListenerArr = new DownloadStatusListener[list.size()];
        list.toArray(downloadStatusListenerArr);
        return downloadStatusListenerArr;
    }

    public static final int dpToPx(Context context, float f) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to nearest. For example, 10.3 dp
        // at density 2.0 is 20.6 + 0.5 = 21.1, which gives 21.
        return (int) ((f * displayMetrics.density) + 0.5f);
    }

    public static final int getScreenHeight(Context context) {
        Resources resources = context.getResources();
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. In landscape the width is returned,
        // so the result is the portrait height whatever the current rotation. getScreenWidth
        // mirrors this.
        return resources.getConfiguration().orientation == 1 ? resources.getDisplayMetrics().heightPixels
                : resources.getDisplayMetrics().widthPixels;
    }

    public static final int getScreenWidth(Context context) {
        Resources resources = context.getResources();
        return resources.getConfiguration().orientation == 1 ? resources.getDisplayMetrics().widthPixels
                : resources.getDisplayMetrics().heightPixels;
    }

    /**
     * Each array element needs "name" and an "exercise" array, and each exercise needs "actionId"
     * and "time"; otherwise JSONException is thrown. z true ignores every "rule" and applies
     * EveryDayRule to each day.
     */
    public static ArrayList<DayVo> parseDayList(String str, boolean z) throws JSONException {
        ArrayList<DayVo> arrayList = new ArrayList<>();
        JSONArray jSONArray = new JSONArray(str);
        // Throws NullPointerException if the loader instance is null; the rounding setting is then
        // read once, before the loop.
        Objects.requireNonNull(ActionDataLoader.getInstance());
        boolean z2 = ActionDataLoader.config.roundToEven;
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            DayVo dayVo = new DayVo();
            dayVo.name = jSONObject.getString("name");
            JSONArray jSONArray2 = jSONObject.getJSONArray("exercise");
            DayRule dayRule = new EveryDayRule();
            if (!z) {
                if (jSONObject.has("rule")) {
                    try {
                        JSONObject jSONObject2 = jSONObject.getJSONObject("rule");
                        // Only type 1 gives an IntervalRule built from "value". Other types keep
                        // EveryDayRule, and a malformed rule is printed and also falls back to it.
                        if (jSONObject2.getInt("type") == 1) {
                            dayRule = new IntervalRule(jSONObject2.getInt("value"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ArrayList arrayList2 = new ArrayList();
            for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                ActionListVo actionListVo = new ActionListVo();
                JSONObject jSONObject3 = jSONArray2.getJSONObject(i2);
                int i3 = jSONObject3.getInt("actionId");
                // The same id goes into both fields.
                actionListVo.srcActionId = i3;
                actionListVo.actionId = i3;
                actionListVo.time = jSONObject3.getInt("time");
                if (jSONObject3.has("unit")) {
                    actionListVo.unit = jSONObject3.getString("unit");
                }
                if (jSONObject3.has("rest")) {
                    actionListVo.rest = jSONObject3.getInt("rest");
                }
                // odd times are rounded up to the next even value
                if (z2) {
                    int i4 = actionListVo.time;
                    // Negative odd times give a remainder of -1 in Java, so they are left
                    // unchanged. For example, 45 becomes 46, but -3 stays -3.
                    if (i4 % 2 == 1) {
                        actionListVo.time = i4 + 1;
                    }
                }
                arrayList2.add(actionListVo);
            }
            // The day's list is whatever the rule returns from the parsed actions, not the parsed
            // list itself.
            dayVo.dayList = dayRule.apply(arrayList2);
            arrayList.add(dayVo);
        }
        return arrayList;
    }

    public static String[] listAssetOrFileNames(Context context, String str) throws IOException {
        if (context != null && isAssetPath(str)) {
            return context.getAssets().list(str.substring(str.indexOf("file:///android_asset/") + 22));
        }
        return new File(str).list();
    }

    public static boolean isAssetPath(String str) {
        if (TextUtils.isEmpty(str) || str.indexOf("file:///android_asset/") < 0) {
            return false;
        }
        return true;
    }

    /**
     * Every map key must appear among the names as its decimal string. An empty map with a
     * non-null array gives true, and a null argument gives false.
     */
    public static boolean containsAllKeys(String[] strArr, Map<Integer, ?> map) {
        if (strArr == null || map == null) {
            return false;
        }
        HashSet hashSet = new HashSet();
        for (String add : strArr) {
            hashSet.add(add);
        }
        for (Integer num : map.keySet()) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(num);
            if (!hashSet.contains(sb.toString())) {
                return false;
            }
        }
        return true;
    }

    public static String interleave(String str, String str2) {
        String str3 = str;
        String str4 = str2;
        // str must be as long as str2 or one character longer. For example, "ace" and "bd" give
        // "abcde", while "ab" and "abc" throw an exception.
        int length = str.length() - str2.length();
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(str.length() + str2.length());
        for (int i = 0; i < str.length(); i++) {
            sb.append(str3.charAt(i));
            if (str2.length() > i) {
                sb.append(str4.charAt(i));
            }
        }
        return sb.toString();
    }

    public static int logDebug(String str) {
        // Returns the value from Log.d under a fixed tag.
        return Log.d("greenDAO", str);
    }

    public static void logError(Context context, Throwable th) {
        // The context is not used; the throwable goes straight to AppLogger.
        AppLogger.getInstance().logException(th);
    }

    public AppUtils() {
    }

    @Override
    public Object zza(Object binder) {
        // The argument is cast to IBinder, so any other type throws ClassCastException.
        return zzbsq.zzb((IBinder) binder);
    }

    @Override
    public Object construct() {
        // Each call returns a new empty TreeSet, so deserialised sets keep their elements in
        // natural order.
        return new TreeSet<>();
    }
}
