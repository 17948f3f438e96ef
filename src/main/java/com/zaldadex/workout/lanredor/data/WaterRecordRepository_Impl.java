/*
 * Supplies the concrete Room database: an open helper that creates water_records at schema version
 * 1, an invalidation tracker for that table, table clearing, and a DAO made on first use. Room's
 * builder instantiates it and then calls createOpenHelper. The helper's delegate creates or drops
 * the table and, on open, stores the database and starts change tracking.
 */
package com.zaldadex.workout.lanredor.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.settings.WaterRecordDao;
import app.settings.WaterRecordDaoImpl;

/**
 * The database class Room's builder looks up for WaterRecordRepository (what Room's compiler generates, written
 * by hand): the schema of water_records (version 1) and the DAO, WaterRecordDaoImpl.
 */
public final class WaterRecordRepository_Impl extends WaterRecordRepository {
    private volatile WaterRecordDao _waterRecordDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 1 is the schema version; the last argument is the identity hash that RoomOpenHelper
        // stores with the database and compares when it opens.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // The columns mirror WaterRecord's fields, with cup_size and cup_unit in snake
                // case; date is the primary key, so two rows cannot share the same millisecond.
                db.execSQL("CREATE TABLE IF NOT EXISTS `water_records` (`date` INTEGER NOT NULL, `day` INTEGER NOT NULL, "
                        + "`deleted` INTEGER NOT NULL, `cup_size` INTEGER NOT NULL, `cup_unit` INTEGER NOT NULL, PRIMARY KEY(`date`))");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `water_records`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "water_records_1");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "water_records");
    }

    @Override
    public void clearAllTables() {
        // Clearing must run off the main thread. The delete runs inside a transaction that is
        // ended in finally, so a failure still closes it.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `water_records`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public WaterRecordDao waterRecordDao() {
        // Double-checked creation on the volatile field gives every caller one shared
        // WaterRecordDaoImpl.
        if (_waterRecordDao == null) {
            synchronized (this) {
                if (_waterRecordDao == null) {
                    _waterRecordDao = new WaterRecordDaoImpl(this);
                }
            }
        }
        return _waterRecordDao;
    }
}
