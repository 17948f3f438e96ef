package go;

import android.content.Context;

/**
 * Stands for the ad library's base of its native card mediation (not served): the request being tried and its place;
 * the library's own book-keeping (an ad handed on, a click) and its rule to stop loading are not kept here.
 */
public abstract class BaseNativeCardAd {
    public adrequest.AdRequest requestList;
    public int requestIndex;
    public boolean autoRefresh;
    public String adName;

    public void markDelivered() {
    }

    public void handleClick(Context context) {
    }

    public boolean shouldStopLoading(Context context) {
        return false;
    }
}
