// Stands for an internal class of Google Play services (ads), not served: wraps a binder; here it wraps nothing.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class zzbkm {
    private zzbkm() {}

    public static Object zzb(IBinder binder) {
        return null;
    }
}
