package com.google.firebase.auth;

/** Stands for Firebase Auth's credential (see FirebaseAuth): a provider and its token. */
public class AuthCredential {
    private final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }
}
