/*
 * Reads and writes step records through one lazily opened DatabaseHelper shared by all the static
 * methods. The readers f, e and d funnel through query, which turns each row into a StepInfo. The
 * writer a updates or inserts by date, b clears the table, and g builds today's record from the
 * live counter without touching the database. Every method that opens the database is synchronized
 * on the class, so helper creation and writes don't interleave across threads.
 */
package com.bumptech.glide;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldadex.pedometer.data.DatabaseHelper;
import com.zaldadex.pedometer.model.StepInfo;

import org.json.JSONArray;

/**
 * The step records of the pedometer database (table "pedometer": one row a day, its date and its hours as JSON),
 * under the short name its callers use.
 */
public final class f_2 {
    private static DatabaseHelper helper;
    private static Context helperContext;

    private f_2() {
    }

    private static synchronized SQLiteDatabase db(Context context) {
        // a new Application (the host starts one per run) opens its own database
        if (helper == null || helperContext != context.getApplicationContext()) {
            helperContext = context.getApplicationContext();
            helper = new DatabaseHelper(helperContext);
        }
        return helper.getWritableDatabase();
    }

    /** The record of the day starting at [date], or null. */
    public static synchronized StepInfo f(Context context, long date) {
        // Ordering by _id DESC makes the newest row win if one date was ever stored twice.
        StepInfo[] found = query(context, "date = ?", new String[]{String.valueOf(date)}, "_id DESC");
        return found.length == 0 ? null : found[0];
    }

    /** The record of the first day counted, or null. */
    public static synchronized StepInfo e(Context context) {
        // With no filter and date ASC, the earliest stored day comes first.
        StepInfo[] found = query(context, null, null, "date ASC");
        return found.length == 0 ? null : found[0];
    }

    /** The records of the days from [from] to [to] (dates as the records keep them), the first day first. */
    public static synchronized StepInfo[] d(Context context, long from, long to) {
        return query(context, "date BETWEEN ? AND ?", new String[]{String.valueOf(from), String.valueOf(to)}, "date ASC");
    }

    private static StepInfo[] query(Context context, String selection, String[] args, String order) {
        java.util.List<StepInfo> found = new java.util.ArrayList<>();
        try (Cursor c = db(context).query("pedometer", new String[]{"_id", "date", "info"}, selection, args, null, null, order)) {
            while (c.moveToNext()) {
                // A null or empty info column becomes a record with no hourly data rather than a
                // JSON parse error.
                String info = c.getString(2);
                found.add(new StepInfo(context, c.getLong(0), c.getLong(1), info == null || info.isEmpty() ? null : new JSONArray(info)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return found.toArray(new StepInfo[0]);
    }

    /** Today's steps as the counter holds them (StepUtils), when it has counted any; else null. */
    public static StepInfo g(Context context) {
        // The record takes the current time, and its totals come from StepUtils rather than from
        // stored rows.
        StepInfo today = new StepInfo(context, System.currentTimeMillis());
        today.setTotalSteps(app.steps.StepUtils.todaySteps);
        today.setTotalCalorie(app.steps.StepUtils.todayCalorie);
        return today.hasData() ? today : null;
    }

    /** Saves [info] as its day's record. */
    public static synchronized void a(Context context, StepInfo info) {
        ContentValues values = new ContentValues();
        values.put("date", info.mDate);
        values.put("info", info.toJSONArray().toString());
        SQLiteDatabase db = db(context);
        // The update runs first and the insert only if no row had that date, so each day keeps one
        // row; a new row's id is written back into info.
        if (db.update("pedometer", values, "date = ?", new String[]{String.valueOf(info.mDate)}) == 0) {
            info.mId = db.insert("pedometer", null, values);
        }
    }

    /** Removes every step record (a new user starts with none). */
    public static synchronized void b(Context context) {
        db(context).delete("pedometer", null, null);
    }
}
