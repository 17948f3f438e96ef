package signin;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import signinsupport.SignInStore;

/**
 * Stands for Google Sign-In's client (see GoogleSignInAccount): its sign-in intent is the plain kind (mode
 * 2); signing out forgets the last account.
 */
public class SignInClient {
    private final Context applicationContext;
    private final GoogleSignInOptions apiOptions;

    public SignInClient(Context context, GoogleSignInOptions options) {
        applicationContext = context.getApplicationContext();
        apiOptions = options;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public GoogleSignInOptions getApiOptions() {
        return apiOptions;
    }

    public int implementationMode() {
        return 2;
    }

    /**
     * Only forgets the stored account; Google Sign-In's signOut also signs the user out through
     * Play services.
     */
    public Task<Void> signOut() {
        SignInStore store = SignInStore.getInstance(applicationContext);
        synchronized (store) {
            store.lastAccount = null;
        }
        return Tasks.forResult(null);
    }
}
