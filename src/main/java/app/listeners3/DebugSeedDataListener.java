/*
 * Seeds workout history for debugging when a DebugActivity switch changes. It stores a start date
 * in preferences, then walks one day at a time from that date to DateHelper.today, saving a batch
 * of Workout rows per day and a RecentWorkout for each row. onCheckedChanged never reads
 * isChecked, so checking and unchecking both run the whole seed again.
 */
package app.listeners3;

import android.widget.CompoundButton;

import androidx.lifecycle.p0_2;
import androidx.room.data.model.RecentWorkout;
import androidx.room.data.model.Workout;

import java.util.Calendar;
import java.util.Date;

import app.date.DateHelper;
import app.prefs2.PrefsUtils;
import app.strings.StringDecoder;
import app.timeutil.DateUtils;
import app.workout.WorkoutRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugActivity;

public final class DebugSeedDataListener implements CompoundButton.OnCheckedChangeListener {
    public final DebugActivity activity;

    public DebugSeedDataListener(DebugActivity activity) {
        this.activity = activity;
    }

    // Fills the history with random workouts for every day from 12 Oct 2018 up to today.
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DebugActivity activity = this.activity;
        KProperty<Object>[] delegates = DebugActivity.propertyDelegates;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        DateHelper dateHelper = DateHelper.instance;
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        calendar.setTime(new Date());
        // Calendar fields 1, 2, 5 and 14 are YEAR, MONTH, DAY_OF_MONTH and MILLISECOND. MONTH is
        // zero-based, so 9 is October. Hour, minute and second keep the current time of day, so
        // startDate is not at midnight.
        calendar.set(1, 2018);
        calendar.set(2, 9);
        calendar.set(5, 12);
        int i = 0;
        calendar.set(14, 0);
        Date date = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(date, "calendar.time");
        long startDate = date.getTime();
        PrefsUtils prefsUtils = PrefsUtils.INSTANCE;
        // The start date is saved before any rows are written, under a key built from a string
        // resource plus the "__udt" suffix.
        PrefsUtils.getPreferences().edit().putLong(PrefsUtils.getContext().getString(2131820989) + "__udt", startDate).apply();
        long endDate = DateHelper.today.getTime();
        boolean hasDefaultWorkout = false;
        // Because the test is <=, the day that reaches endDate is seeded too.
        for (; startDate <= endDate; startDate = DateUtils.addDays(startDate, 0, 1)) {
            // The day's row count comes from p0_2.a(3). A value of zero or less skips the day
            // entirely.
            int workoutCount = p0_2.a(3);
            if (workoutCount > 0 && workoutCount >= 0) {
                // The loop saves workoutCount + 1 rows, because i starts at 0 and the break comes
                // only after the row for i == workoutCount is saved. For example, a count of 2
                // saves rows at i = 0, 1 and 2.
                while (true) {
                    // Each row starts at the day's start and ends that many milliseconds later,
                    // using the p0_2.a(18000000) offset. The same endTime stamps the matching
                    // RecentWorkout.
                    long endTime = DateUtils.getStartOfDayMillis(startDate) + p0_2.a(18000000);
                    WorkoutRepository.saveWorkout(new Workout(100001L, p0_2.a(30), DateUtils.getStartOfDayMillis(startDate), endTime,
                            p0_2.a(60), p0_2.a(60), 5, 10, p0_2.a(50)));
                    // hasDefaultWorkout lives outside the day loop, so only the first row of the
                    // whole run gets the 100003 entry. After that, even i saves 100001 with values
                    // and odd i saves 100002.
                    if (!hasDefaultWorkout) {
                        WorkoutRepository.saveRecentWorkout(new RecentWorkout(Long.valueOf(100003L), 0, Long.valueOf(endTime), Float.valueOf(-1.0f), -1));
                        hasDefaultWorkout = true;
                    } else if (i % 2 == 0) {
                        WorkoutRepository.saveRecentWorkout(new RecentWorkout(Long.valueOf(100001L), p0_2.a(30),
                                Long.valueOf(endTime), Float.valueOf(50.0f), 10));
                    } else {
                        WorkoutRepository.saveRecentWorkout(new RecentWorkout(Long.valueOf(100002L), 0, Long.valueOf(endTime), Float.valueOf(-1.0f), -1));
                    }
                    if (i == workoutCount) {
                        break;
                    }
                    i++;
                }
            }
            // Resetting i per day means each day's first row after the very first takes the even
            // branch.
            i = 0;
        }
    }
}
