// Stands for an internal class of Google Play services (measurement), not served: its feature flags, all off.
package com.google.android.gms.internal.measurement;

public final class zzoj {
    private zzoj() {}

    public static boolean zzt() {
        return false;
    }
}
