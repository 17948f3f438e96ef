/*
 * Stores one water record for the current moment through the repository's DAO. The record's date
 * is the current time in milliseconds. Its day comes from TimeUtils.toDayMillis, applied to a
 * calendar with seconds and milliseconds zeroed. cupSize and a unit chosen from mode complete the
 * record.
 */
package app.settings;

import android.content.Context;

import com.zaldadex.workout.lanredor.data.WaterRecord;
import com.zaldadex.workout.lanredor.data.WaterRecordRepository;

import java.util.Calendar;

import util.TimeUtils;

public final class WaterRecordInsertTask implements Runnable {
    public final Context context;
    public final int mode;
    public final int cupSize;

    public WaterRecordInsertTask(Context context, int mode, int cupSize) {
        this.context = context;
        this.mode = mode;
        this.cupSize = cupSize;
    }

    @Override
    public final void run() {
        Calendar it = Calendar.getInstance();
        // Calendar field 14 is MILLISECOND and 13 is SECOND, so this calendar keeps the current
        // date, hour and minute with both set to zero.
        it.set(14, 0);
        it.set(13, 0);
        // insertRecord calls assertNotMainThread, so this Runnable must run on a background
        // thread.
        WaterRecordDao waterRecordDao = WaterRecordRepository.Companion.getInstance(context).waterRecordDao();
        // mode 0 stores cup unit 0, and any other mode value stores 1. The two branches differ
        // only in that last argument.
        if (mode == 0) {
            waterRecordDao.insertRecord(
                    new WaterRecord(System.currentTimeMillis(), TimeUtils.toDayMillis(it), 0, cupSize, 0));
        } else {
            waterRecordDao.insertRecord(
                    new WaterRecord(System.currentTimeMillis(), TimeUtils.toDayMillis(it), 0, cupSize, 1));
        }
    }
}
