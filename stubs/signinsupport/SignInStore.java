package signinsupport;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Stands for Google Sign-In's store of the last signed-in account (see GoogleSignInAccount). */
public class SignInStore {
    private static final SignInStore INSTANCE = new SignInStore();
    public GoogleSignInAccount lastAccount;

    /**
     * Context ignored; Google Sign-In's store persists to shared preferences.
     */
    public static SignInStore getInstance(Context context) {
        return INSTANCE;
    }
}
