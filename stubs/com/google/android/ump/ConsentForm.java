// Stands for Google's User Messaging Platform (consent form SDK), not served here: a consent form. None is ever
// available (UserMessagingPlatform), so none is shown.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
