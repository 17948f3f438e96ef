// Stands for Firebase Analytics, which no registry here serves: there is no analytics server, events go nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Drops the event, which Firebase Analytics would log.
     */
    public void logEvent(String name, Bundle params) {
    }
}
