package com.google.firebase.auth;

/**
 * Stands for Firebase Auth (no served package): nobody is signed in unless a test signs a user in
 * with signInForTest.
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

    public void signOut() {
        currentUser = null;
    }

    /** For tests: signs the given user in (null signs out). */
    public void signInForTest(FirebaseUser user) {
        currentUser = user;
    }
}
