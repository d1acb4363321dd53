// Stand-in for Google Play services' GoogleSignInAccount: the signed-in account's email and id.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;
    private final String id;

    public GoogleSignInAccount(String email, String id) {
        this.email = email;
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }
}
