// Stand-in for the Facebook SDK's FacebookCallback: told how a sign-in ended.
package com.facebook;

public interface FacebookCallback<R> {
    void onSuccess(R result);
    void onCancel();
    void onError(FacebookException error);
}
