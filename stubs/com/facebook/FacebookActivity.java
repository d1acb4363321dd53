// Stand-in for the Facebook SDK's sign-in screen: returns RESULT_CANCELED at once;
// a test or run supplies the real result (extras "email" and "id").
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
