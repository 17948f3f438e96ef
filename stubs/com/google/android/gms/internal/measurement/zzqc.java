package com.google.android.gms.internal.measurement;

/** Stands for a Play services measurement flag holder (no served package): every flag is off. */
public final class zzqc {
    public static Object zzb() {
        return Boolean.FALSE;
    }
    public static Object zzf() {
        return Boolean.FALSE;
    }

    public static Object zzg() {
        return Boolean.FALSE;
    }
}
