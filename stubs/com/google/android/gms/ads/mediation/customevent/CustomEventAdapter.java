package com.google.android.gms.ads.mediation.customevent;

/**
 * Stand-in for the Mobile Ads SDK's custom-event adapter (the SDK is not in the build): the type of the two adapters
 * a constructor of ads.adapter.AdMediationAdapter takes. Nothing calls it.
 */
public class CustomEventAdapter {
}
