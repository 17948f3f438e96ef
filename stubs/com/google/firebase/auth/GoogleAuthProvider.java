package com.google.firebase.auth;

/** Stands for Firebase Auth's Google provider (see FirebaseAuth): a credential from a Google id token. */
public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        // Keeps only one token, unlike Firebase Auth, which keeps both.
        return new AuthCredential("google.com", idToken != null ? idToken : accessToken);
    }
}
