// Stand-in for Firebase's FirebaseApp (firebase-common, which no registry here serves): the default app is made
// from the options in the app's resources (google_app_id); without them none is made.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
            if (id == 0) {
                return null;
            }
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }
}
