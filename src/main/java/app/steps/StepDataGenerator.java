/*
 * Fills the step store with 1095 synthetic daily records, one per calendar day counting back from
 * today's midnight, and runs off the caller's thread. run first calls f_2.b. It then builds each
 * day's StepInfo and hands it to f_2.a, tracking the record with the most steps and the oldest
 * date. Those two dates go into the counter preferences. Last, StepUtils.lastInitDate is cleared
 * so StepUtils.tryInitSteps reloads today's totals before the counter service is asked to update.
 */
package app.steps;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.progress.DateUtils;

import com.bumptech.glide.f_2;
import com.zaldadex.pedometer.model.StepInfo;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/** Thread that replaces the step records with 1095 days of generated test data. */
public class StepDataGenerator extends Thread {

    /**
     * Held weakly, so run does nothing at all when the context has been collected before the
     * thread gets to run.
     */
    public final WeakReference<Context> contextRef;

    public StepDataGenerator(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    @Override
    public void run() {
        Context context = (Context) this.contextRef.get();
        Log.d("StepUtils", "generateTest start and context " + context);
        if(context != null) {
            f_2.b(context);
            Log.d("StepUtils", "generateTest clear all records");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the
            // first generated day starts at today's midnight.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            long firstDate = 0L;
            StepInfo maxRecord = null;

            for(int i = 0; i < 1095; ++i) {
                long date = DateUtils.getDate(calendar.getTimeInMillis());
                StepInfo stepInfo = new StepInfo(context, -1L, date);
                stepInfo.setTotalCalorie(10.0D);
                // Iteration 0 is today; the calendar moves one day back per pass, so iteration
                // 1094 is the oldest day.
                if(i == 0) {
                    System.out.println(stepInfo.getTotalSteps() + "==startDate==" + date);
                }

                if(i == 1094) {
                    System.out.println(stepInfo.getTotalSteps() + "==endDate==" + date);
                    // The oldest generated date becomes the candidate for key_first_date below.
                    firstDate = stepInfo.mDate;
                }

                // The strict comparison keeps the earlier, more recent record when two days tie on
                // steps.
                if(maxRecord == null || stepInfo.getTotalSteps() > maxRecord.getTotalSteps()) {
                    maxRecord = stepInfo;
                }

                if(i % 30 == 0) {
                    Log.d("StepUtils", "generateTest date " + date);
                }

                f_2.a(context, stepInfo);
                // Field 6 is DAY_OF_YEAR; subtracting one rolls across month and year boundaries,
                // so 1095 passes span about three years.
                calendar.add(6, -1);
            }

            // maxRecord cannot be null here, because the loop always runs and its first pass
            // assigns it.
            System.out.println("==maxDate==" + maxRecord.mDate);
            SharedPreferences counterPrefs = StepUtils.getCounterPrefs(context);
            SharedPreferences.Editor editor = counterPrefs.edit();
            editor.putLong("key_max_record_date", maxRecord.mDate);
            long storedFirstDate = counterPrefs.getLong("key_first_date", Long.MAX_VALUE);
            // key_first_date is only ever moved earlier; a missing key reads as Long.MAX_VALUE, so
            // it is always written on a first run.
            if(storedFirstDate > firstDate) {
                editor.putLong("key_first_date", firstDate);
            }

            editor.apply();
            Log.d("StepUtils", "generateTest quit");
            if(-1L < DateUtils.getToday()) {
                StepUtils.resetWeekRecordDate(context);
            }

            // Setting lastInitDate to -1 makes it differ from today's date, so the once-per-day
            // guard in tryInitSteps lets the reload through.
            StepUtils.lastInitDate = -1L;
            StepUtils.tryInitSteps(context);
            StepUtils.requestServiceUpdate(context);
        }

    }
}
