// Stand-in for the Facebook SDK's LoginButton: a click opens the stand-in sign-in screen
// (FacebookActivity) for a result; the CallbackManager passes that result to the registered callback.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here, unlike the SDK's LoginButton, which asks for these permissions when signing
     * in.
     */
    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        manager.setLoginCallback(callback);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        Context context = getContext();
        ((Activity) context).startActivityForResult(new Intent(context, FacebookActivity.class), CallbackManager.REQUEST_CODE);
        return true;
    }
}
