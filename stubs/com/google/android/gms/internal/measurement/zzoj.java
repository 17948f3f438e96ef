package com.google.android.gms.internal.measurement;

/** Stands for a Play services measurement flag holder (no served package): every flag is off. */
public final class zzoj {
    public static Object zze() {
        return Boolean.FALSE;
    }

    public static Object zzp() {
        return Boolean.FALSE;
    }

    public static Object zzM() {
        return Boolean.FALSE;
    }

    public static Object zzI() {
        return Boolean.FALSE;
    }

    public static boolean zzt() {
        return false;
    }

    public static long zzg() {
        return 0L;
    }
}
