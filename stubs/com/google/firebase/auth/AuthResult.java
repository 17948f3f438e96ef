package com.google.firebase.auth;

/** Stands for Firebase Auth's sign-in result (see FirebaseAuth). */
public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
