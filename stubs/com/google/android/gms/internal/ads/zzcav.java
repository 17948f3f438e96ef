package com.google.android.gms.internal.ads;

/** Stands for the Google Mobile Ads SDK's binder-to-interface function (no served package). */
public interface zzcav {
    Object zza(Object binder);
}
