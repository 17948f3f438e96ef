/*
 * Opens the water record database once per process and hands out its DAO. getInstance uses
 * double-checked locking on a volatile field and builds from the application context, so the
 * passed context is not held. getDao and waterRecordDao return the same DAO.
 */
package com.zaldadex.workout.lanredor.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.settings.WaterRecordDao

/** The water record database (Room, `water_record.db`), holding the table `water_records`. */
abstract class WaterRecordRepository : RoomDatabase() {

    abstract fun waterRecordDao(): WaterRecordDao

    fun getDao(): WaterRecordDao = waterRecordDao()

    companion object {
        @Volatile
        private var database: WaterRecordRepository? = null

        /** The records' helper: adds a cup, counts today's. */
        val instance: DrinkRepository
            get() = DrinkRepository.instance

        fun getInstance(context: Context): WaterRecordRepository =
            database ?: synchronized(this) {
                database ?: Room.databaseBuilder(
                    context.applicationContext, WaterRecordRepository::class.java, "water_record.db"
                ).build().also { database = it }
            }
    }
}
