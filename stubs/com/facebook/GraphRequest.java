// Stand-in for the Facebook SDK's GraphRequest: a "me" request answers, on the main looper,
// with the signed-in account's email taken from its AccessToken.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    /**
     * Ignored here; the SDK uses these (such as "fields") to choose what comes back, but this stub
     * always answers with only "email".
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = new JSONObject();
                try {
                    me.put("email", token.email);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
