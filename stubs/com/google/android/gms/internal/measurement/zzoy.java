package com.google.android.gms.internal.measurement;

/** Stands for a Play services measurement flag holder (no served package): every flag is off. */
public final class zzoy {
    public static Object zzd() {
        return Boolean.FALSE;
    }
}
