// Stands for an internal interface of Google Play services (ads), not served: an object converter.
package com.google.android.gms.internal.ads;

public interface zzcav {
    Object zza(Object obj);
}
