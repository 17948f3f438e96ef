/*
 * Each day's record keeps 24 hourly slots of steps and milliseconds. Every change goes through
 * sumUp, which rebuilds the totals and calories from those slots and the current weight and
 * stride. Constructors read weight and stride from the step settings (reCalc), then the hours.
 * addStep, mergeHour and merge fold in new counts for the same day, and the Base64 pair stores and
 * restores the slots with the timestamps and weight.
 */
package com.zaldadex.pedometer.model;

import android.content.Context;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Locale;

import app.steps.StepUtils;

/**
 * One day of counted steps: steps and walking time per hour of the day [mDate] (the day's start), the totals,
 * the calories burnt (from the user's weight and stride), the weight used and when the day was last changed.
 * Kept as a JSON array of [steps, millis] per hour, or as Base64 of a JSON object with the weight and time.
 */
public class StepInfo implements Cloneable {
    public long mId;
    public long mDate;
    public int[] hourSteps = new int[24];
    public int[] hourMillis = new int[24];
    public int totalSteps;
    public int totalSeconds;
    public double totalCalorie;
    public float metricWeight = 70.0F;
    public long weightTimeStamp;
    public float strideCm = 68.0F;
    public long timeStamp;

    public StepInfo(Context context, long time) {
        // The record's date is the start of the day that time falls in, and timeStamp is time
        // itself.
        this(context, -1L, getDayStart(time), null);
        timeStamp = time;
    }

    public StepInfo(Context context, long id, long date) {
        this(context, id, date, null);
    }

    public StepInfo(Context context, int id, long date, JSONArray hours) {
        this(context, (long) id, date, hours);
    }

    public StepInfo(Context context, long id, long date, JSONArray hours) {
        mId = id;
        mDate = date;
        // Settings come first, so the final sumUp prices the calories with the user's weight and
        // stride. With no context the defaults, 70 kg and 68 cm, stay.
        if (context != null) reCalc(context);
        if (hours != null) readHours(hours);
        sumUp();
    }

    public static long getDayStart(long time) {
        return progress.TimerFragment.getDayStart(time);
    }

    /** Adds [steps] walked in [millis] at [time]; false when [time] is on another day. */
    public boolean addStep(Context context, long time, int steps, int millis) {
        // A time on another day is refused, so addStep cannot mix days in one record.
        if (getDayStart(time) != mDate) return false;
        int hour = hourOf(time);
        // Negative counts are clamped to 0. For example, a reading at 14:30 local time adds to
        // slot 14.
        hourSteps[hour] += Math.max(steps, 0);
        hourMillis[hour] += Math.max(millis, 0);
        timeStamp = time;
        sumUp();
        return true;
    }

    public void setHourStep(Context context, int hour, int steps) {
        if (hour < 0 || hour > 23) return;
        hourSteps[hour] = steps;
        // Only the step slot changes, and the edit is stamped with the current time.
        timeStamp = System.currentTimeMillis();
        sumUp();
    }

    /** Keeps, hour by hour, the larger count of this day and [other]. */
    public void mergeHour(StepInfo other) {
        // A null record, or one for another day, changes nothing. Keeping the larger value means
        // 300 here and 500 there in one hour gives 500, where merge would give 800.
        if (other == null || other.mDate != mDate) return;
        for (int i = 0; i < 24; i++) {
            hourSteps[i] = Math.max(hourSteps[i], other.hourSteps[i]);
            hourMillis[i] = Math.max(hourMillis[i], other.hourMillis[i]);
        }
        timeStamp = Math.max(timeStamp, other.timeStamp);
        sumUp();
    }

    /** Adds the steps of [other], counted apart on the same day. */
    public void merge(Context context, StepInfo other) {
        if (other == null || other.mDate != mDate) return;
        for (int i = 0; i < 24; i++) {
            hourSteps[i] += other.hourSteps[i];
            hourMillis[i] += other.hourMillis[i];
        }
        timeStamp = Math.max(timeStamp, other.timeStamp);
        sumUp();
    }

    /** Takes the user's weight and stride from the step settings again. */
    public void reCalc(Context context) {
        try {
            // Unit type 0 is metric; otherwise the weight is read as pounds and the stride as
            // inches. For example, 150 lb becomes about 68.04 kg and 27 in becomes 68.58 cm.
            boolean metric = StepUtils.getUnitType(context) == 0;
            float weight = StepUtils.getWeight(context);
            float stride = StepUtils.getStride(context);
            metricWeight = metric ? weight : weight * 0.45359237F;
            strideCm = metric ? stride : stride * 2.54F;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when reading the settings failed; the weight and stride from before are
        // kept.
        sumUp();
    }

    public void setMetricWeight(float weight, long weightTime) {
        metricWeight = weight;
        weightTimeStamp = weightTime;
        sumUp();
    }

    /**
     * keepTime true leaves weightTimeStamp as it was; false clears it to 0.
     */
    public void setMetricWeight(float weight, boolean keepTime) {
        metricWeight = weight;
        if (!keepTime) weightTimeStamp = 0L;
        sumUp();
    }

    public float getMetricWeight() {
        return metricWeight;
    }

    public long getWeightTimeStamp() {
        return weightTimeStamp;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(int steps) {
        // Sets the total alone. The next call that runs sumUp (addStep, merge, setHourStep and
        // others) rebuilds it from the hourly slots; setTotalCalorie works the same way.
        totalSteps = steps;
    }

    public int getTotalSeconds() {
        return totalSeconds;
    }

    public double getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(double calorie) {
        totalCalorie = calorie;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long time) {
        timeStamp = time;
    }

    public boolean hasData() {
        // Walking time without steps does not count as data.
        return totalSteps > 0;
    }

    /** Distance in km. */
    public double getDistance() {
        // Steps times the stride in cm, over 100,000 cm per km: 10,000 steps of 68 cm give 6.8 km,
        // which sumUp turns at 70 kg into 0.5 × 70 × 6.8 = 238 kcal.
        return totalSteps * strideCm / 100000.0;
    }

    public JSONArray toJSONArray() {
        JSONArray hours = new JSONArray();
        for (int i = 0; i < 24; i++) {
            hours.put(new JSONArray().put(hourSteps[i]).put(hourMillis[i]));
        }
        return hours;
    }

    public String toBase64String() {
        try {
            JSONObject o = new JSONObject();
            o.put("h", toJSONArray());
            o.put("ts", timeStamp);
            o.put("w", (double) metricWeight);
            o.put("wts", weightTimeStamp);
            return Base64.encodeToString(o.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (JSONException e) {
            return "";
        }
    }

    public static StepInfo parseFromBase64(Context context, String base64, long date) {
        try {
            JSONObject o = new JSONObject(new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8));
            // The date comes from the caller, not from the stored text, and missing timestamps
            // read as 0. A stored weight replaces the one the constructor took from the settings.
            StepInfo info = new StepInfo(context, -1L, date, o.optJSONArray("h"));
            info.timeStamp = o.optLong("ts");
            info.weightTimeStamp = o.optLong("wts");
            if (o.has("w")) info.metricWeight = (float) o.optDouble("w", info.metricWeight);
            // Run again so the calories use the stored weight instead of the settings' weight.
            info.sumUp();
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            // Bad Base64 or bad JSON yields null rather than an exception.
            return null;
        }
    }

    public String toSummaryString() {
        // ENGLISH keeps the decimal point a dot whatever the device language.
        return String.format(Locale.ENGLISH, "%d: %d steps, %d s, %.1f kcal", mDate, totalSteps, totalSeconds, totalCalorie);
    }

    public String getLogText() {
        return toSummaryString() + " " + toJSONArray();
    }

    @Override
    public StepInfo clone() {
        try {
            StepInfo copy = (StepInfo) super.clone();
            // The hour arrays are copied, so editing the clone leaves this record's slots alone.
            copy.hourSteps = hourSteps.clone();
            copy.hourMillis = hourMillis.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private void readHours(JSONArray hours) {
        for (int i = 0; i < 24 && i < hours.length(); i++) {
            // Both forms are read: [steps, millis] pairs, or a bare step number per hour with
            // millis left at 0. Entries past 24 are ignored, and hours missing from a short array
            // stay 0.
            JSONArray hour = hours.optJSONArray(i);
            if (hour != null) {
                hourSteps[i] = hour.optInt(0);
                hourMillis[i] = hour.optInt(1);
            } else {
                hourSteps[i] = hours.optInt(i);
            }
        }
    }

    private void sumUp() {
        int steps = 0;
        // The milliseconds are summed as a long so the hours together can't overflow an int before
        // the division.
        long millis = 0;
        for (int i = 0; i < 24; i++) {
            steps += hourSteps[i];
            millis += hourMillis[i];
        }
        totalSteps = steps;
        // Whole seconds, rounded down: 90,500 ms gives 90.
        totalSeconds = (int) (millis / 1000);
        // about 0.5 kcal per kg of weight and km walked
        totalCalorie = 0.5 * metricWeight * getDistance();
    }

    private int hourOf(long time) {
        // The hour of day in the device's default time zone, 0 to 23, so it indexes the slot
        // arrays directly.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.HOUR_OF_DAY);
    }
}
