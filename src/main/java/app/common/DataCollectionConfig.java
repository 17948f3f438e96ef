/*
 * Decides at construction whether data collection starts enabled and keeps the answer in
 * dataCollectionEnabled. A value saved in the named shared preferences file wins. Otherwise the
 * same key is read from the application's manifest meta-data. If neither holds it, or the package
 * lookup fails, the flag stays true.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import nh.c_2;

public class DataCollectionConfig {

  public final Context context;
  public final SharedPreferences preferences;
  public final c_2 controller;

  public boolean dataCollectionEnabled;

  public DataCollectionConfig(Context context, String sharedPrefsName, c_2 controller) {
    // 判断版本是否大于等于7.0
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // On Android 7.0 and later the preferences come from device-protected storage, which stays
      // readable before the user first unlocks the device.
      context = ContextCompat.createDeviceProtectedStorageContext(context);
    }
    this.context = context;
    // The file name is the fixed prefix plus sharedPrefsName, so each name gets its own
    // preferences file.
    this.preferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + sharedPrefsName, Context.MODE_PRIVATE);
    this.controller = controller;
    boolean prefsDefined = preferences.contains(COLLECTION_ENABLED_KEY);
    boolean enabled = true;
    if (prefsDefined) {
      enabled = preferences.getBoolean(COLLECTION_ENABLED_KEY, true);
    } else {
      try {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
          ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
          if (info != null) {
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(MANIFEST_METADATA_COLLECTION_ENABLED)) {
              // containsKey is checked first because Bundle.getBoolean returns false for a missing
              // key, which would turn the default true into false.
              enabled = info.metaData.getBoolean(MANIFEST_METADATA_COLLECTION_ENABLED);
            }
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        // keep the default when the package is not found
      }
    }
    this.dataCollectionEnabled = enabled;
  }

  static final String COLLECTION_ENABLED_KEY = "firebase_data_collection_default_enabled";
  static final String MANIFEST_METADATA_COLLECTION_ENABLED = "firebase_data_collection_default_enabled";
}
