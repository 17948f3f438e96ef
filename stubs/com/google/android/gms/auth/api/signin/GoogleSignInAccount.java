package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

/**
 * Stands for Google Sign-In's account (Google sign-in is not rebuilt; its screen never answers under the
 * host): the account a sign-in result carries, which only a test hands in.
 */
public class GoogleSignInAccount implements Parcelable {
    private final String id;
    private final String idToken;
    private final Set<Scope> grantedScopes = new HashSet<>();

    public GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    /**
     * Always empty here, because nothing adds to it and parcelling drops it; the real account
     * returns the scopes that were granted.
     */
    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(idToken);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString(), in.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
