// Stand-in for the Facebook SDK's AccessToken: holds the signed-in account's user id and email.
package com.facebook;

public class AccessToken {
    final String userId;
    final String email;

    AccessToken(String userId, String email) {
        this.userId = userId;
        this.email = email;
    }
}
