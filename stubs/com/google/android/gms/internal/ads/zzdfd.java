package com.google.android.gms.internal.ads;

/** Stands for the Google Mobile Ads SDK's ad click delegate (no served package). */
public interface zzdfd {
    void zzbK();
}
