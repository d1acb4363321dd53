/*
 * Shows three lines built from the name, IP and port extras of the Intent that started it; Java
 * string joining writes a missing extra as the text null.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/*
    Shown after a mod was installed: the mod and the world's IP and port to join it.
 */
public class ConfirmationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_confirmation);

        ((TextView) findViewById(R.id.confirmationName)).setText(getIntent().getStringExtra("name") + " is installed on your world");
        ((TextView) findViewById(R.id.confirmationIP)).setText("IP: " + getIntent().getStringExtra("IP"));
        ((TextView) findViewById(R.id.confirmationPort)).setText("PORT: " + getIntent().getStringExtra("port"));
    }
}
