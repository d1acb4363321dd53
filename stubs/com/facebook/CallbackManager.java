// Stand-in for the Facebook SDK's CallbackManager: turns the result of the stand-in sign-in screen
// (FacebookActivity, extras "id" and "email") into a call on the callback registered by the LoginButton.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {
    /** Request code the LoginButton starts FacebookActivity with. */
    public static final int REQUEST_CODE = 64206;

    private FacebookCallback<LoginResult> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * This stub never calls onError: any result that is not RESULT_OK with an "id" extra counts as
     * a cancel, whereas the Facebook SDK reports login failures through onError.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) return false;
        String id = data == null ? null : data.getStringExtra("id");
        if (resultCode == Activity.RESULT_OK && id != null) {
            Profile.setCurrentProfile(new Profile(id));
            callback.onSuccess(new LoginResult(new AccessToken(id, data.getStringExtra("email"))));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
