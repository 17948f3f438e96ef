package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzdfd;

/** Stands for the Google Mobile Ads SDK's overlay info (no served package): the members read. */
public class AdOverlayInfoParcel implements Parcelable {
    public int t;
    public Object c;
    public kd.a_2 b_4;
    public zzdfd D;
    public Host m;
    public ld.g_2 a;
    public Object r;
    public Version v = new Version();

    /** The ad's host view. */
    public interface Host {
        Activity zzi();
    }

    /** The SDK version info. */
    public static class Version {
        public boolean zzd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, unlike the SDK's parcel, so a parcelled copy carries no fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
