package com.google.firebase.auth;

/** Stands for Firebase Auth's provider entry of a user (see FirebaseAuth), e.g. "google.com". */
public class UserInfo {
    private final String providerId;

    UserInfo(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderId() {
        return providerId;
    }
}
