/*
 * Uses a content provider's onCreate, which Android runs at app startup before
 * Application.onCreate, to initialise the default FirebaseApp, logging whether initializeApp
 * returned null and passing any exception to KeeperUtils.reportError with code 64. The provider
 * serves no data: every query, insert, update, delete and getType call returns null or 0.
 */
package com.zaldadex.servicekeeper.provider;

import app.common.base.util.helper.KeeperUtils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.FirebaseApp;

public class KSFirebaseInitProvider
  extends ContentProvider
{
  public KSFirebaseInitProvider() {}
  
  public boolean onCreate()
  {
    try
    {
      if (FirebaseApp.initializeApp(getContext()) == null) {
        Log.i("KSFirebaseInitProvider", "KS FirebaseApp initialization unsuccessful");
      } else {
        Log.i("KSFirebaseInitProvider", "KS FirebaseApp initialization successful");
      }
    }
    catch (Exception e)
    {
      KeeperUtils.reportError(getContext(), e, 64);
    }
    // onCreate returns false whatever the outcome of the initialisation.
    return false;
  }
  
  public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs)
  {
    return 0;
  }
  
  @Nullable
  public String getType( @NonNull Uri uri)
  {
    return null;
  }
  
  @Nullable
  public Uri insert(@NonNull Uri uri, @Nullable ContentValues values)
  {
    return null;
  }
  
  @Nullable
  public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder)
  {
    return null;
  }
  
  public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs)
  {
    return 0;
  }
}
