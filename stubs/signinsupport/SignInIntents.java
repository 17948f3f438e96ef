package signinsupport;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** Stands for Google Sign-In's intent maker (see GoogleSignInAccount): the intent of its sign-in screen. */
public class SignInIntents {
    public static final Logger logger = new Logger();

    public static Intent create(Context context, GoogleSignInOptions options) {
        // Options dropped; Google Sign-In packs them into the intent's extras.
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName());
    }

    public static class Logger {
        public void log(String message) {
            Log.d("GoogleSignInCommon", message);
        }
    }
}
