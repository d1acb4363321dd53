/*
 * Runs the sign-up screen. A Sign Up click reads three fields, checks them locally and starts a
 * chain of three server requests: a user check, then account creation only when the reply says the
 * user is unknown, then an insert call once creation reports success. The last reply saves the
 * typed email and password in "login.conf" and opens HomeActivity. Before each request the code
 * checks isOnline, and every failure ends as a toast. Google sign-in results write the same
 * preference keys, and Back opens Launcher.
 */
package com.pelvozo.www.craztcraftforminecraftpe.LFU_JavaFiles;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pelvozo.www.craztcraftforminecraftpe.HomeActivity;
import com.pelvozo.www.craztcraftforminecraftpe.Launcher;
import com.pelvozo.www.craztcraftforminecraftpe.R;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.EachExceptionsHandler;
import com.kosalgeek.genasync12.PostResponseAsyncTask;
import com.koushikdutta.ion.Ion;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

/**
 * Implementing both Google API client listener interfaces lets this activity be passed as the
 * client's callbacks. All three callback bodies below are empty.
 */
public class createAccount extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /** Default Strings */
    private static final String ACT = "createAccount", LOC = "http://203.0.113.10/";

    /**
     * Filled on every Sign Up click and read later by the async reply callbacks. A second click
     * before the chain finishes changes what the later stages send and store.
     */
    private String createEmailStr, createConfirmEmailStr, createPasswordStr;

    private Button facebookLogin;
    private LoginButton oldFacebookLogin;
    private CallbackManager callbackManager;
    /**
     * pref ("login.conf") receives the saved email and password. prefData ("data.conf") is opened
     * with an editor, but nothing here writes to it.
     */
    SharedPreferences pref, prefData;
    SharedPreferences.Editor editor, editorData;
    boolean checkFlag;

    /**
     * Request code that signIn passes to startActivityForResult. onActivityResult matches on it to
     * pick out the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);

        ImageView gif = findViewById(R.id.backgroundCreateUser);
        // Ion fetches the animated background from a remote address and draws it into the
        // ImageView without blocking onCreate.
        Ion.with(gif).load("https://45.media.tumblr.com/3bf2282405ce04a70341f9fee35d0966/tumblr_o3727xd3dS1svktoco2_r1_500.gif");
        // Alpha 170 of 255 lays black at about 67% opacity over the background, darkening it so
        // the form stays readable.
        gif.setColorFilter(Color.argb(170, 0, 0, 0));

        // Declared final so the anonymous click listener can capture the fields and read their
        // current text on each click.
        final EditText createEmail = findViewById(R.id.createEmail);
        final EditText createConfirmEmail = findViewById(R.id.createConfirmEmail);
        final EditText createPassword = findViewById(R.id.createPassword);

        // MODE_PRIVATE limits both files to this app. The editors are made once here and reused by
        // the reply callbacks.
        pref = getSharedPreferences("login.conf", MODE_PRIVATE);
        prefData = getSharedPreferences("data.conf", MODE_PRIVATE);
        editorData = prefData.edit();
        editor = pref.edit();

        RelativeLayout layout = findViewById(R.id.createRL);

        final Button signUpButton = findViewById(R.id.signUpButton);
        // Guards against a layout without the button. In that case no listener is attached and the
        // screen does nothing.
        if (signUpButton != null) {
            signUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    /** Get Email, Confirm Email, and Password from Pages */
                    createEmailStr = createEmail.getText().toString();
                    createConfirmEmailStr = createConfirmEmail.getText().toString();
                    createPasswordStr = createPassword.getText().toString();

                    /** Check if both Emails were typed and if Email and Password are more than 0 characters */
                    boolean validation = createPasswordStr.length() >= 1 && createEmailStr.length() >= 1 &&
                            createConfirmEmailStr.length() >= 1;
                    // Each field only needs one character: an email "a" passes, an empty password
                    // fails. The email format is never checked.
                    if(!validation)
                    {
                        Toast.makeText(createAccount.this, "Invalid Email or Password", Toast.LENGTH_SHORT).show();
                    }

                    /** Make sure that both emails match */
                    else if (!createConfirmEmailStr.equals(createEmailStr)) {
                        Toast.makeText(createAccount.this, "Emails Did Not Match", Toast.LENGTH_LONG).show();
                    }

                    /** Both emails match and all fields were filled in */
                    else if (createConfirmEmailStr.equals(createEmailStr) && validation)
                    {
                        /**
                         * Asks the server whether there is already
                         * an account with the same email.
                         */
                        PostResponseAsyncTask taskCheckUser = new PostResponseAsyncTask(createAccount.this,
                                "Logging In...", new AsyncResponse()
                        {
                            // Handles the check reply by substring search, not parsing. The three
                            // ifs are independent, so a reply holding several phrases fires
                            // several branches, and a reply holding none shows nothing.
                            @Override
                            public void processFinish(String s)
                            {
                                /** Print debugging statements */
                                System.out.println("User:" + createEmailStr);

                                Log.d(ACT, "The return string is:" + s);
                                /**
                                 * Search string for 'user does not exist' and create a new account if the user is not found.
                                 */
                                if (s.contains("user does not exist"))
                                {
                                    // The second stage is built only when the check reports an
                                    // unknown user, so no account is created for a known email.
                                    PostResponseAsyncTask taskCreateUser = new PostResponseAsyncTask(createAccount.this, new AsyncResponse()
                                    {
                                        @Override
                                        public void processFinish(String s)
                                        {
                                            Log.d(ACT, "The return string is:" + s);

                                            // Any reply containing "successfully" counts as
                                            // success. Every other reply, server error text
                                            // included, gets the generic "may already exist"
                                            // toast.
                                            if(s.contains("successfully"))
                                            {
                                                Toast.makeText(createAccount.this, "Account Successfully Created. Logging In.", Toast.LENGTH_SHORT).show();
                                                //After a new account is created, then login and open Home Activity

                                                /** Insert Email */
                                                PostResponseAsyncTask taskInsertServer = new PostResponseAsyncTask(createAccount.this, new AsyncResponse()
                                                {
                                                    // The third stage logs its reply but never inspects
                                                    // it, so any reply saves the credentials and opens
                                                    // HomeActivity.
                                                    @Override
                                                    public void processFinish(String s)
                                                    {
                                                        Log.d(ACT, "The return string is:" + s);

                                                        checkFlag = true;
                                                        if(checkFlag)
                                                        {
                                                            // These are the same "email" and "password" keys
                                                            // that handleSignInResult writes, so whichever
                                                            // sign-in ran last wins.
                                                            editor.putString("email", createEmailStr);
                                                            editor.putString("password", createPasswordStr);
                                                            // apply updates the in-memory preferences at once
                                                            // and writes to disk in the background.
                                                            editor.apply();
                                                        }
                                                        Toast.makeText(createAccount.this, "Successfully Login", Toast.LENGTH_LONG).show();
                                                        // No finish() call follows, so this screen stays on
                                                        // the back stack under HomeActivity.
                                                        Intent intent = new Intent(createAccount.this, HomeActivity.class);
                                                        startActivity(intent);
                                                    }
                                                });
                                                // Connectivity is checked right before each stage.
                                                // If the device is offline, the chain stops at that
                                                // stage with a toast and that request is never sent.
                                                if (isOnline(getApplicationContext())) {
                                                    taskInsertServer.execute(LOC + "game_server/installation/" +
                                                            "insertServer.php" + "?email=" + Uri.encode(createEmailStr));
                                                    // Each exception type maps to its own toast. The
                                                    // same four messages repeat for every stage, so a
                                                    // toast does not show which stage failed.
                                                    taskInsertServer.setEachExceptionsHandler(new EachExceptionsHandler() {
                                                        @Override
                                                        public void handleIOException(IOException e) {
                                                            Toast.makeText(createAccount.this, "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                                                        }

                                                        @Override
                                                        public void handleMalformedURLException(
                                                                MalformedURLException e
                                                        ) {
                                                            Toast.makeText(createAccount.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                                        }

                                                        @Override
                                                        public void handleProtocolException(ProtocolException e) {
                                                            Toast.makeText(createAccount.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                                        }

                                                        @Override
                                                        public void handleUnsupportedEncodingException(
                                                                UnsupportedEncodingException e
                                                        ) {
                                                            Toast.makeText(createAccount.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                } else {
                                                    Toast.makeText(createAccount.this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
                                                }

                                            }
                                            else
                                            {
                                                Toast.makeText(createAccount.this, "Error creating user, user may already exist", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                    if(isOnline(getApplicationContext()))
                                    {
                                        // This replaces the loading text for this task before it
                                        // runs. The account-creation task gets no text in its
                                        // constructor.
                                        taskCreateUser.setLoadingMessage("Creating New Server...");
                                        // The password is escaped as well, so a value like "p&ss"
                                        // becomes "p%26ss" and cannot split into an extra query
                                        // parameter. tag=0 matches the value sent by the check
                                        // request.
                                        taskCreateUser.execute(LOC + "createUser.php" + "?email=" + Uri.encode(createEmailStr) + "&pass=" + Uri.encode(createPasswordStr) + "&tag=0");
                                        taskCreateUser.setEachExceptionsHandler(new EachExceptionsHandler()
                                        {
                                            @Override
                                            public void handleIOException(IOException e)
                                            {
                                                Toast.makeText(createAccount.this, "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void handleMalformedURLException(MalformedURLException e)
                                            {
                                                Toast.makeText(createAccount.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void handleProtocolException(ProtocolException e)
                                            {
                                                Toast.makeText(createAccount.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void handleUnsupportedEncodingException(UnsupportedEncodingException e)
                                            {
                                                Toast.makeText(createAccount.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                    else
                                    {
                                        Toast.makeText(createAccount.this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
                                    }
                                }
                                // This test runs even when the first branch has already fired,
                                // since it is a separate if rather than an else.
                                if (s.contains("email exists"))
                                {
                                    Toast.makeText(createAccount.this, "Email Already Exists", Toast.LENGTH_LONG).show();
                                }
                                // Another distinct reply phrase, for an email already tied to
                                // another login. Its toast points the user to the social buttons
                                // or password recovery.
                                if(s.contains("exists with FB Login"))
                                {
                                    Toast.makeText(createAccount.this, "User Email already exists, please use the Google or Facebook login buttons or select 'recover password' in the LOGIN screen", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        // The check is the first network call, so being offline here means no
                        // request in the chain is ever sent.
                        if(isOnline(getApplicationContext()))
                        {
                            // Replaces the "Logging In..." text given to the constructor before
                            // the task starts.
                            taskCheckUser.setLoadingMessage("Creating New Account");
                            taskCheckUser.execute(LOC + "checkUser.php" + "?email=" + Uri.encode(createEmailStr) + "&tag=0");
                            taskCheckUser.setEachExceptionsHandler(new EachExceptionsHandler()
                            {
                                @Override
                                public void handleIOException(IOException e)
                                {
                                    Toast.makeText(createAccount.this, "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void handleMalformedURLException(MalformedURLException e)
                                {
                                    Toast.makeText(createAccount.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void handleProtocolException(ProtocolException e)
                                {
                                    Toast.makeText(createAccount.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void handleUnsupportedEncodingException(UnsupportedEncodingException e)
                                {
                                    Toast.makeText(createAccount.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        else
                        {
                            Toast.makeText(createAccount.this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }
    /**
     * Method to check if phone has internet or not
     */
    public static boolean isOnline(Context context)
    {
        // Static, so any class with a Context can call it.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. That case, and a
        // network that exists but is not connected, both return false.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * super is not called, so this activity is not finished. Back starts a new Launcher on top of
     * it.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(createAccount.this, Launcher.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Only results carrying RC_SIGN_IN are read as Google sign-in results. Other request codes
        // go only to super and callbackManager.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Compares references, so only the facebookLogin button forwards a click to the LoginButton.
     * Every other view is ignored.
     */
    public void onClick(View v) {
        if (v == facebookLogin)
            oldFacebookLogin.performClick();
    }
    /**
     * The sign-in intent comes from googleApiClient and is launched with RC_SIGN_IN. Its result
     * returns through onActivityResult into handleSignInResult.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {}
    /**
     * On success this stores the account email under "email" and the Google account ID under
     * "password", then shows a dialog without navigating. On failure it only shows a dialog and
     * leaves the stored values unchanged.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        pref = getSharedPreferences("login.conf", MODE_PRIVATE);
        editor = pref.edit();
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            editor.putString("email", acct.getEmail());
            editor.putString("password", acct.getId());
            editor.apply();
            // Reading back right after apply already shows the new value, because apply updates
            // memory before the disk write.
            System.out.println("Profile eMail in Preferences: " + pref.getString("email", ""));
            new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setMessage("Login Succeeded!").show();
        } else {
            new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setMessage("Login Failed").show();
        }
    }


    /**
     * Connection events are not acted on. The client's state is never read in this class.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Styles the first TextView child of the button and returns at once, so at most one label
     * changes. A button with no TextView child is left as it was.
     */
    protected void setGooglePlusButtonText(SignInButton signInButton, String buttonText) {
        // Find the TextView that is inside of the SignInButton and set its text
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(buttonText);
                // setTextSize with a plain number uses scaled pixels, so 15 follows the user's
                // font-size setting.
                tv.setTextSize(15);
                tv.setAllCaps(true);
                return;
            }
        }
    }
}
