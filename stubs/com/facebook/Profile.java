// Stand-in for the Facebook SDK's Profile: the signed-in account's id.
package com.facebook;

public class Profile {
    private static Profile current;
    private final String id;

    Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }
}
