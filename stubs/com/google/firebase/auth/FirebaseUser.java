package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

/** Stands for Firebase Auth's signed-in user (no served package): its id, name and sign-in providers. */
public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final List<UserInfo> providerData = new ArrayList<>();

    /**
     * Public so tests can build users; Firebase Auth's FirebaseUser is abstract and has no public
     * constructor.
     */
    public FirebaseUser(String uid, String displayName, String... providers) {
        this.uid = uid;
        this.displayName = displayName;
        for (String provider : providers) providerData.add(new UserInfo(provider));
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<UserInfo> getProviderData() {
        return providerData;
    }
}
