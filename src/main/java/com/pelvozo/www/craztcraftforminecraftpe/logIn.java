/*
 * Checks that both fields are filled, then sends them to checkLogin.php. On an answer that
 * contains "correct", it saves both in login.conf and opens HomeActivity. Empty fields are refused
 * before any request is made, and a wrong answer only shows a toast and saves nothing. Back always
 * returns to Launcher.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;

/*
    Log in with the email and password of an account made on our server.
 */
public class logIn extends AppCompatActivity {

    /**
     * Opened in onCreate and used by the request callback, which writes the login only after the
     * server accepts it.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);

        final EditText logInEmail = findViewById(R.id.logInEmail);
        final EditText logInPassword = findViewById(R.id.logInPassword);

        pref = getSharedPreferences("login.conf", MODE_PRIVATE);
        editor = pref.edit();

        findViewById(R.id.logInButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String email = logInEmail.getText().toString();
                final String pass = logInPassword.getText().toString();
                // Only empty fields are refused here; any other text in the email field is sent as
                // typed.
                if (email.length() < 1 || pass.length() < 1) {
                    Toast.makeText(logIn.this, "Invalid Email or Password", Toast.LENGTH_SHORT).show();
                    return;
                }
                PostResponseAsyncTask taskLogIn = new PostResponseAsyncTask(logIn.this, "Logging In...", new AsyncResponse() {
                    @Override
                    public void processFinish(String s) {
                        // Any answer that contains "correct" anywhere in its text counts as a
                        // success.
                        if (s.contains("correct")) {
                            editor.putString("email", email);
                            editor.putString("password", pass);
                            // apply writes to disk in the background, but the values are readable
                            // at once, so HomeActivity finds the email when it starts.
                            editor.apply();
                            Toast.makeText(logIn.this, "Login Succeeded!", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(logIn.this, HomeActivity.class));
                        } else {
                            Toast.makeText(logIn.this, "Login Failed: Wrong Email or Password", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                if (Launcher.isOnline(getApplicationContext())) {
                    // Uri.encode keeps characters such as & or + in the email or password from
                    // breaking the query.
                    taskLogIn.execute("http://203.0.113.10/php/checkLogin.php?email=" + Uri.encode(email) + "&pass=" + Uri.encode(pass));
                    taskLogIn.setEachExceptionsHandler(new RequestErrorToasts(logIn.this));
                } else {
                    Toast.makeText(logIn.this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Launcher is started and super is not called, so back never simply closes this screen.
        startActivity(new Intent(this, Launcher.class));
    }
}
