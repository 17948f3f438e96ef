/*
 * Adds water cups and reads a day's cups through the single WaterRecordRepository database, and is
 * itself shared as one instance. Writes go to Room's query executor as a WaterRecordInsertTask,
 * without waiting for the result. Reads are suspend functions that run on Dispatchers.IO, and both
 * count functions return the size of today's list.
 */
package com.zaldadex.workout.lanredor.data

import android.content.Context
import app.settings.WaterRecordInsertTask
import app.timeutil.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Adds cups to the water records and counts a day's, off the main thread. */
class DrinkRepository private constructor() {

    /** Stores a cup of [cupSize] in [mode] (0 ml, else fl oz), on the database's own executor. */
    fun addRecord(context: Context, mode: Int, cupSize: Int) {
        WaterRecordRepository.getInstance(context).queryExecutor.execute(WaterRecordInsertTask(context, mode, cupSize))
    }

    /** The cups of the day that holds [time], newest first. */
    suspend fun getDayRecords(context: Context, time: Long): List<WaterRecord> = withContext(Dispatchers.IO) {
        val start = DateUtils.getStartOfDayMillis(time)
        // The end bound is 24 h minus 1 ms after the day's start, e.g. a start of 0 gives 0 to
        // 86,399,999, one below the next day's start.
        WaterRecordRepository.getInstance(context).waterRecordDao()
            .queryByTimeRange(start, start + 24 * 60 * 60 * 1000L - 1).sortedByDescending { it.date }
    }

    suspend fun getTodayDrinkCount(context: Context): Int = getDayRecords(context, System.currentTimeMillis()).size

    suspend fun getDrinkCount(context: Context): Int = getTodayDrinkCount(context)

    companion object {
        val instance = DrinkRepository()
    }
}
