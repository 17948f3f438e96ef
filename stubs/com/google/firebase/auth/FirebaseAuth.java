package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stands for Firebase Auth (no served package): nobody is signed in unless a test signs a user in with
 * signInForTest, or hands the sign-in screen's result an account whose credential then signs in here.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in the user the credential names; a credential without a token fails. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Must specify an idToken or an accessToken."));
        }
        // Completes at once, with the token itself as the uid and no display name; Firebase Auth
        // first checks the token with its server.
        currentUser = new FirebaseUser(credential.token, null, credential.getProvider());
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public void signOut() {
        currentUser = null;
    }

    /** For tests: signs the given user in (null signs out). */
    public void signInForTest(FirebaseUser user) {
        currentUser = user;
    }
}
