/*
 * Holds a small list of per-day StepInfo entries keyed by day start, adds steps into the entry for
 * the matching day, totals and serializes them, and in syncStepInfo merges each entry with the one
 * looked up through f_2.f before passing it to f_2.a.
 */
package com.zaldadex.pedometer.model;

import com.bumptech.glide.f_2;

import android.content.Context;

import progress.TimerFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class StepInfoContainer {
    public ArrayList<StepInfo> stepInfos = null;

    public StepInfoContainer(Context context) {
        this.stepInfos = new ArrayList(2);
    }

    public StepInfoContainer(Context context, long time) {
        this.stepInfos = new ArrayList(2);
        this.stepInfos.add(new StepInfo(context, time));
    }

    public int getTotalSteps() {
        int i = 0;
        Iterator iterator = this.stepInfos.iterator();
        while (iterator.hasNext()) {
            i += ((StepInfo) iterator.next()).getTotalSteps();
        }
        return i;
    }

    /**
     * Output is "date,base64,date,base64" with the final comma cut off; an empty list yields an
     * empty string.
     */
    public String serialize() {
        StringBuilder builder = new StringBuilder(1024);
        Iterator iterator = this.stepInfos.iterator();
        while (iterator.hasNext()) {
            StepInfo stepInfo = (StepInfo) iterator.next();
            builder.append(stepInfo.mDate);
            builder.append(',');
            builder.append(stepInfo.toBase64String());
            builder.append(',');
        }
        if (builder.length() > 0) {
            builder.setLength(-1 + builder.length());
        }
        return builder.toString();
    }


    public void addSteps(Context context, long time, int steps, int seconds) {
        long l = TimerFragment.getDayStart(time);
        boolean added = false;
        for (StepInfo stepInfo : stepInfos) {
            if (l == stepInfo.mDate) {
                // added ends up holding only the result from the last entry with this day start.
                added = stepInfo.addStep(context, time, steps, seconds);
            }
        }
        // When no entry matches, or addStep returns false, a new entry for that day is appended,
        // so one day can appear twice in the list.
        if (!added) {
            StepInfo newStepInfo = new StepInfo(context, time);
            newStepInfo.addStep(context, time, steps, seconds);
            this.stepInfos.add(newStepInfo);
        }
    }

    // Merges the buffered entries into the stored ones, saves them and returns today's entry.
    public StepInfo syncStepInfo(Context context, StepInfo current) {
        long now = System.currentTimeMillis();
        long today = TimerFragment.getDayStart(now);
        StepInfo todayInfo = null;
        Iterator iterator = stepInfos.iterator();
        while (iterator.hasNext()) {
            StepInfo info = (StepInfo) iterator.next();
            StepInfo stored;
            // The entry for current's day is merged into current itself instead of a fresh lookup;
            // current is dereferenced here, so it must be non-null whenever the list is non-empty.
            if (info.mDate != current.mDate) {
                stored = f_2.f(context, info.mDate);
            } else {
                stored = current;
            }
            if (stored != null) {
                stored.merge(context, info);
                info = stored;
            }
            // Whichever object info now refers to, merged or not, is passed to f_2.a.
            f_2.a(context, info);
            if (info.mDate == today) {
                todayInfo = info;
            }
        }
        // When no buffered entry is for today, today's entry comes from f_2.f, or is a new
        // StepInfo for now if that returns null.
        if (todayInfo == null) {
            todayInfo = f_2.f(context, today);
            if (todayInfo == null) {
                todayInfo = new StepInfo(context, now);
            }
        }
        return todayInfo;
    }
}
