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

    private f_2() {
    }

    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) helper = new DatabaseHelper(context.getApplicationContext());
        return helper.getWritableDatabase();
    }

    /** The record of the day starting at [date], or null. */
    public static synchronized StepInfo f(Context context, long date) {
        try (Cursor c = db(context).query("pedometer", new String[]{"_id", "info"}, "date = ?",
                new String[]{String.valueOf(date)}, null, null, "_id DESC", "1")) {
            if (!c.moveToFirst()) return null;
            String info = c.getString(1);
            return new StepInfo(context, c.getLong(0), date, info == null || info.isEmpty() ? null : new JSONArray(info));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves [info] as its day's record. */
    public static synchronized void a(Context context, StepInfo info) {
        ContentValues values = new ContentValues();
        values.put("date", info.mDate);
        values.put("info", info.toJSONArray().toString());
        SQLiteDatabase db = db(context);
        if (db.update("pedometer", values, "date = ?", new String[]{String.valueOf(info.mDate)}) == 0) {
            info.mId = db.insert("pedometer", null, values);
        }
    }

    /** Removes every step record (a new user starts with none). */
    public static synchronized void b(Context context) {
        db(context).delete("pedometer", null, null);
    }
}
