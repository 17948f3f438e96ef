package com.google.android.gms.internal.ads;

import android.os.IBinder;

/** Stands for the Google Mobile Ads SDK's binder-to-interface converter (no served package): there is no remote service. */
public final class zzbkm {
    public static Object zzb(IBinder binder) {
        return null;
    }
}
