package com.google.android.gms.internal.ads;

import android.os.IBinder;

/** Stands for the Google Mobile Ads SDK's binder interface lookup (no served package): the binder as is. */
public final class zzbsq {
    public static Object zzb(IBinder binder) {
        return binder;
    }
}
