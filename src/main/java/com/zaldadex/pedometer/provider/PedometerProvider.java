/*
 * onCreate only builds the database helper. query opens the readable database and runs the
 * caller's projection, selection, arguments and sort order on the pedometer table, and the write
 * methods change nothing.
 */
package com.zaldadex.pedometer.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zaldadex.pedometer.data.DatabaseHelper;

/**
 * The step records (the pedometer database's table "pedometer": _id, date, info) for the app's other parts, such as
 * the backup sync, which reads them by getContentUri; read only.
 */
public class PedometerProvider extends ContentProvider {
    private DatabaseHelper helper;

    public static Uri getContentUri(Context context) {
        // The authority is the app's package name plus .pedometer, and the path is pedometer.
        return Uri.parse("content://" + context.getPackageName() + ".pedometer/pedometer");
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI is not looked at, so every URI this provider serves reads the same table; no
        // grouping or having clause is applied.
        return helper.getReadableDatabase().query("pedometer", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
