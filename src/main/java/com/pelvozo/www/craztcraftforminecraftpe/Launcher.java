/*
 * Signs the user in through Facebook, Google or credentials already saved on the device, and
 * caches three JSON catalogues for later screens. Both social paths fill the shared email, pass
 * and tag fields and then run up to three chained server requests: check whether the account
 * exists, create it if it does not, then report it online. Each path ends by saving the
 * credentials to login.conf and opening HomeActivity. onCreate wires the buttons, starts the three
 * catalogue downloads and, when login.conf already holds an email or password, sends a credential
 * check that can jump straight to HomeActivity. Every network call is gated by isOnline, and its
 * errors only ever show as toasts.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.facebookFriendComponents;
import com.pelvozo.www.craztcraftforminecraftpe.GifTest.GifAnimationDrawable;
import com.pelvozo.www.craztcraftforminecraftpe.LFU_JavaFiles.createAccount;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.EachExceptionsHandler;
import com.kosalgeek.genasync12.PostResponseAsyncTask;
import com.koushikdutta.ion.Ion;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
    This activity is where the user will either create an account using our server, or user facebook
    to automatically generate an account to our server.
 */
public class Launcher extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    // Used for logging and debugging purposes
    private static final String ACT = "Launcher";

    // Shared Preferences
    SharedPreferences.Editor editor;
    /**
     * Editor for data.conf, which caches the catalogue responses; editor writes the login
     * credentials into login.conf. Both editors are created once in onCreate and reused by every
     * asynchronous callback below.
     */
    SharedPreferences.Editor editorData;
    /**
     * Backs login.conf, which is read at startup to decide on auto-login. handleSignInResult
     * rebinds this field and editor to the same file before writing.
     */
    SharedPreferences pref;
    SharedPreferences prefData;

    // Facebook button
    private Button facebookLogin;
    /**
     * Stock Facebook LoginButton that owns the permissions and the registered callback. The custom
     * facebookLogin button never logs in itself; it only forwards clicks here through
     * performClick.
     */
    private LoginButton oldFacebookLogin;

    // ImageView for gif
    private ImageView ivGif;

    // Facebook
    private CallbackManager callbackManager;
    private String friends;
    private List<facebookFriendComponents> facebookFriends = new ArrayList<>();

    private ImageButton imagebutton;


    // Used to require the back button to be pressed twice before asking to exit
    private boolean backTwice = false;

    // Username and Password for login
    private String email;
    /**
     * Holds the provider's user id, the Facebook profile id or the Google account id, rather than
     * anything the user typed. It is sent to the server as the password and saved under the
     * "password" key.
     */
    private String pass;
    /**
     * Provider marker sent with the check and create requests: "1" on the Facebook path and "2" on
     * the Google path.
     */
    private String tag;

    // Google
    private static final int RC_SIGN_IN = 9001;
    /**
     * Auto-managed by this activity through enableAutoManage, so Play services connects and
     * disconnects it with the activity lifecycle. The only manual cycling happens in the Google
     * button's click handler. RC_SIGN_IN marks its sign-in result in onActivityResult.
     */
    private GoogleApiClient mGoogleApiClient;

    // Facebook
    private LoginResult loginRes;


    // Gif stuff
    private GifAnimationDrawable big;
    private GifAnimationDrawable little;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The Facebook SDK and its CallbackManager must exist before the
        // LoginButton is inflated and registers its callback, and setContentView must run before
        // any findViewById call below.
        super.onCreate(savedInstanceState);
        // Initialize facebook sdk
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Create an instance of the CallbackManager
        callbackManager = CallbackManager.Factory.create();


        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        // A connection failure is only printed, so a later sign-in attempt still
                        // goes ahead against this client.
                        System.out.println(connectionResult);
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Set the views
        setContentView(R.layout.activity_launcher);

        // now set up pref
        pref = getSharedPreferences("login.conf", Context.MODE_PRIVATE);
        prefData = getSharedPreferences("data.conf", Context.MODE_PRIVATE);
        // The editors are kept as fields so the nested callbacks can write long after onCreate
        // returns. Those callbacks persist their writes with apply, which saves asynchronously.
        editor = pref.edit();
        editorData = prefData.edit();

        // Initialize backTwice
        backTwice = false;

        // set up the facebook login button
        oldFacebookLogin = findViewById(R.id.oldFacebookLogInButton);

        // Only the email permission is requested, which matches the single field asked for by the
        // profile request below.
        oldFacebookLogin.setReadPermissions("email");
        oldFacebookLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // The access token from this result authorises the profile request that supplies
                // the email. The server check can only start once that request completes, not at
                // login time.
                loginRes = loginResult;
                // The request runs asynchronously. onCompleted receives a JSON object holding only
                // the email field, because of the parameters set after this callback is built.
                GraphRequest meRequest = GraphRequest.newMeRequest(loginRes.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.d("LoginActivity", response.toString());
                        try {
                            // getString throws JSONException when the email key is absent. In that
                            // case the whole server flow is skipped and control reaches the catch
                            // below.
                            email = object.getString("email");
                            // The Facebook profile id doubles as the password, both for the server
                            // requests and for the local copy used by auto-login.
                            pass = Profile.getCurrentProfile().getId();
                            tag = "1";

                            if("".equals(email)) {
                                email = pass + "@facebook.com";
                            }


                            // This asynctask calss go the check to see if the user exists
                            final PostResponseAsyncTask taskCheckUser = new PostResponseAsyncTask(Launcher.this, "Logging In...", new AsyncResponse() {
                                @Override
                                public void processFinish(String s) {
                                    // This method will be called automatically when the Task ends.
                                    // "s" will contain the string returned from the webreque.
                                    Log.d(ACT, "The User is:" + email);
                                    Log.d(ACT, "1 - The return string is:" + s);
                                    // The two checks are kept apart by their text, not by else.
                                    // The reply "user does not exist" contains "exist" but not
                                    // "exists", so it reaches only the second branch.
                                    if (s.contains("exists")) {
                                        Toast.makeText(Launcher.this, "Login Succeeded!", Toast.LENGTH_LONG).show();
                                        // Saving before navigation lets the next launch's
                                        // auto-login block find these credentials. The activity is
                                        // not finished, so Back from HomeActivity returns to this
                                        // screen.
                                        editor.putString("email", email);
                                        editor.putString("password", pass);
                                        editor.apply();
                                        Intent intent = new Intent(Launcher.this, HomeActivity.class);
                                        startActivity(intent);

                                    }
                                    if (s.contains("user does not exist")) {
                                        // Second stage: create the account using the same email,
                                        // the provider id as the password, and the provider tag.
                                        PostResponseAsyncTask taskCreateUser = new PostResponseAsyncTask(Launcher.this, new AsyncResponse() {
                                            @Override
                                            public void processFinish(String s) {
                                                Log.d(ACT, "2 - The return string is:" + s);
                                                // Only a reply containing "successfully" counts as
                                                // created. Any other reply, including an empty one,
                                                // ends the flow with the error toast and nothing
                                                // saved.
                                                if (s.contains("successfully")){
                                                    Toast.makeText(Launcher.this, "Account Successfully Created. Logging In.", Toast.LENGTH_SHORT).show();
                                                    // email and pass is already set

                                                    // Send a request so the server can see who is online
                                                    PostResponseAsyncTask taskInsertServer = new PostResponseAsyncTask(Launcher.this, new AsyncResponse() {
                                                        @Override
                                                        public void processFinish(String s) {
                                                            Log.d(ACT, "3 - The return string is:" + s);
                                                            // This reply is only logged. The credentials are
                                                            // saved and HomeActivity opens for any response that
                                                            // arrives, whatever its content.
                                                            editor.putString("email", email);
                                                            editor.putString("password", pass);
                                                            editor.apply();
                                                            Toast.makeText(Launcher.this, "Successfully Logged In", Toast.LENGTH_LONG).show();
                                                            Intent intent = new Intent(Launcher.this, HomeActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    });

                                                    // Third stage: the user is reported online only
                                                    // after creation succeeds, and only the email is
                                                    // sent.
                                                    if(isOnline(getApplicationContext())) {
                                                        // Register the user as online on the server
                                                        taskInsertServer.execute("http://203.0.113.10/sandbox/insertServer.php?email="+encodeParam(email));
                                                        // Every handler here only shows a toast. A failed
                                                        // request therefore leaves the user on this screen
                                                        // with nothing written to login.conf.
                                                        taskInsertServer.setEachExceptionsHandler(new EachExceptionsHandler() {
                                                            @Override
                                                            public void handleIOException(IOException e) {
                                                                Toast.makeText(Launcher.this, "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                                                            }

                                                            @Override
                                                            public void handleMalformedURLException(MalformedURLException e) {
                                                                Toast.makeText(Launcher.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                                            }

                                                            @Override
                                                            public void handleProtocolException(ProtocolException e) {
                                                                Toast.makeText(Launcher.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                                            }

                                                            @Override
                                                            public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                                                Toast.makeText(Launcher.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                                            }
                                                        }); // end of setEachExceptionsHandler() method
                                                    } else {
                                                        // Being offline at this point leaves a newly created
                                                        // server account that has not been saved on the
                                                        // device.
                                                        Toast.makeText(Launcher.this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
                                                    }


                                                } else {
                                                    Toast.makeText(Launcher.this, "Error creating user, user may already exist", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }); // end of asynctask

                                        // Create the user on the server
                                        // The checking for online happens here
                                        if(isOnline(getApplicationContext())) {
                                            // The email and pass are URL-encoded through
                                            // encodeParam. tag is always a single digit here and
                                            // is appended as is.
                                            taskCreateUser.execute("http://203.0.113.20/testing/createUser.php?email=" + encodeParam(email) + "&pass=" + encodeParam(pass) + "&tag="+tag);
                                            taskCreateUser.setEachExceptionsHandler(new EachExceptionsHandler() {
                                                @Override
                                                public void handleIOException(IOException e) {
                                                    Toast.makeText(Launcher.this, "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                                                }

                                                @Override
                                                public void handleMalformedURLException(MalformedURLException e) {
                                                    Toast.makeText(Launcher.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                                }

                                                @Override
                                                public void handleProtocolException(ProtocolException e) {
                                                    Toast.makeText(Launcher.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                                }

                                                @Override
                                                public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                                    Toast.makeText(Launcher.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        } else {
                                            Toast.makeText(Launcher.this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
                                        }

                                    }
                                }
                            });

                            // Now to check the user using the checkUser url
                            // The checking for online happens here
                            if(isOnline(getApplicationContext())) {
                                // First stage: ask the server whether this email and provider tag
                                // already have an account. The text of the reply decides which
                                // branch runs in processFinish above.
                                taskCheckUser.execute("http://203.0.113.20/testing/checkUser.php?email=" + encodeParam(email) + "&tag="+tag);
                                taskCheckUser.setEachExceptionsHandler(new EachExceptionsHandler() {
                                    @Override
                                    public void handleIOException(IOException e) {
                                        Toast.makeText(Launcher.this, "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void handleMalformedURLException(MalformedURLException e) {
                                        Toast.makeText(Launcher.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void handleProtocolException(ProtocolException e) {
                                        Toast.makeText(Launcher.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                        Toast.makeText(Launcher.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else {
                                Toast.makeText(Launcher.this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
                            }


                        } catch (JSONException e) {
                            // Only a stack trace is printed, so from the user's point of view the
                            // login silently stops here.
                            e.printStackTrace();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "email");
                // Limiting fields to email keeps the response to the one value read in
                // onCompleted.
                meRequest.setParameters(parameters);
                // Returns immediately; the rest of the Facebook flow runs inside onCompleted.
                meRequest.executeAsync();


            }

            @Override
            public void onCancel() {
                // A cancelled Facebook login is only logged and makes no server request.
                Log.v("LoginActivity", "cancel");
                System.out.println("Canceled");
            }

            @Override
            public void onError(FacebookException exception) {
                // Only the cause is logged, which may be null when the exception has no cause.
                Log.v("LoginActivity", String.valueOf(exception.getCause()));
                System.out.println("This is the error:" + exception);
            }
        });

        // newly created facebook login button
        facebookLogin = findViewById(R.id.facebookLogInButton);
        // The visible custom button delegates to the stock LoginButton so that its permissions and
        // registered callback apply.
        facebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward the click to the original (hidden) facebook login button
                oldFacebookLogin.performClick();
            }
        });


        // google plus button
        View.OnClickListener googleOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already connected client is disconnected and reconnected before the sign-in
                // intent is requested.
                if(mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.disconnect();
                    mGoogleApiClient.connect();
                }
                // This listener is attached only to the Google button. The switch still ignores
                // any other view id, so reusing the listener elsewhere would do nothing.
                switch(v.getId()) {
                    case R.id.googleSignInButton:
                        signIn();
                        break;
                }
            }
        };
        findViewById(R.id.googleSignInButton).setOnClickListener(googleOnClick);

           /*********************************************************************************************
         ** This aysnc task is for getting the maps JSON
        **********************************************************************************************/
        PostResponseAsyncTask taskGetMaps = new PostResponseAsyncTask(this, "Getting Map Data..", new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                // Store the map information so we dont get it repeatedly
                editorData.putString("JSONmaps", s);
                // The reply is cached unparsed under JSONmaps. Whatever text the server returns,
                // even an error message, replaces the previous cached value.
                editorData.commit();
                editorData.apply();
            }
        });
        // Now call the task if online
        if(isOnline(getApplicationContext())) {
            // If the device is offline, the previously cached catalogue stays in data.conf
            // untouched and only a toast is shown.
            taskGetMaps.execute("http://203.0.113.10/returnMapsJSON.php");
            taskGetMaps.setEachExceptionsHandler(new EachExceptionsHandler() {
                @Override
                public void handleIOException(IOException e) {
                    Toast.makeText(Launcher.this, "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleMalformedURLException(MalformedURLException e) {
                    Toast.makeText(Launcher.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleProtocolException(ProtocolException e) {
                    Toast.makeText(Launcher.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                    Toast.makeText(Launcher.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
        }



          /*********************************************************************************************
         ** This aysnc task is for getting the Mini Games JSON
        **********************************************************************************************/
        PostResponseAsyncTask taskGetMiniGames = new PostResponseAsyncTask(this, "Getting Mini Game Data...", new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                // Same caching rule as the maps catalogue, but under the JSONminiGames key.
                editorData.putString("JSONminiGames", s);
                editorData.commit();
                editorData.apply();
            }
        });

        // Now call the task if online
        if(isOnline(getApplicationContext())) {
            taskGetMiniGames.execute("http://203.0.113.10/returnMiniListData.php");
            taskGetMiniGames.setEachExceptionsHandler(new EachExceptionsHandler() {
                @Override
                public void handleIOException(IOException e) {
                    Toast.makeText(Launcher.this, "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleMalformedURLException(MalformedURLException e) {
                    Toast.makeText(Launcher.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleProtocolException(ProtocolException e) {
                    Toast.makeText(Launcher.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                    Toast.makeText(Launcher.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
        }



        /*********************************************************************************************
         ** This aysnc task is for getting the Mods JSON
        **********************************************************************************************/
        PostResponseAsyncTask taskGetMod = new PostResponseAsyncTask(this, "Getting Mod Data...", new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                // This method will be called automatically when the Task ends.
                // "s" will contain the string returned from the webrequest.
                System.out.println("This is inside processFinish of returnMods:" + s);

                // Same caching rule under JSONmods; the reply is also printed to standard output
                // first.
                editorData.putString("JSONmods", s).commit();
                editorData.apply();
            }
        });
        // Now call the task if online
        if(isOnline(getApplicationContext())) {
            taskGetMod.execute("http://203.0.113.10/returnModsJSON.php");
            taskGetMod.setEachExceptionsHandler(new EachExceptionsHandler() {
                @Override
                public void handleIOException(IOException e) {
                    Toast.makeText(Launcher.this, "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleMalformedURLException(MalformedURLException e) {
                    Toast.makeText(Launcher.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleProtocolException(ProtocolException e) {
                    Toast.makeText(Launcher.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                    Toast.makeText(Launcher.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
        }


        // If the user was logged in already log them straight away here
        String username = pref.getString("email","");
        // These defaults make a missing key read as an empty string, so a first launch with
        // nothing saved skips the block below.
        String password = pref.getString("password","");

        System.out.println("this is from laucher eamil:" + username);

        // The check runs when either value is non-empty. For example, a saved email with an empty
        // password still sends a request; only both empty skips it.
        if(!(username.equals("")) || !(password.equals(""))) {
            // Check for login
            final PostResponseAsyncTask task = new PostResponseAsyncTask(Launcher.this, "Logging In...", new AsyncResponse() {
                @Override
                public void processFinish(String s) {
                    // This method will be called automatically when the Task ends.
                    // "s" will contain the string returned from the webreque.
                    if(s.contains("correct")) {
                        // Only a reply containing "correct" opens HomeActivity. Any other reply
                        // leaves the user here with no message, free to use the buttons.
                        Intent intent = new Intent(Launcher.this, HomeActivity.class);
                        startActivity(intent);
                    }
                }
            });// end of the aysckTask

            if(isOnline(getApplicationContext())) {
                // The saved password is the provider id written by one of the social paths, so
                // this request re-sends that id as pass.
                task.execute("http://203.0.113.10/php/checkLogin.php?email=" + encodeParam(username) + "&pass=" + encodeParam(password));
                task.setEachExceptionsHandler(new EachExceptionsHandler() {
                    @Override
                    public void handleIOException(IOException e) {
                        Toast.makeText(Launcher.this, "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void handleMalformedURLException(MalformedURLException e) {
                        Toast.makeText(Launcher.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void handleProtocolException(ProtocolException e) {
                        Toast.makeText(Launcher.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                        Toast.makeText(Launcher.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                Toast.makeText(this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
            }

        }

        /*********************************************************************************************
         ** Gif Stuff
         *********************************************************************************************/
        // Change the color of the drawable
        ImageView gif = findViewById(R.id.backgroundGif);
        // Ion loads the remote animated image into the view asynchronously; onCreate carries on
        // without waiting for it.
        Ion.with(gif)
                .load("https://45.media.tumblr.com/3bf2282405ce04a70341f9fee35d0966/tumblr_o3727xd3dS1svktoco2_r1_500.gif");
        // A black filter with alpha 120 out of 255 darkens the image by about 47 percent, whether
        // or not the load has finished.
        gif.setColorFilter(Color.argb(120, 0, 0, 0));

        // createFromAsset throws if the font file is missing from assets, which would abort
        // onCreate at this point.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(),"Minecraftia.ttf");

        TextView title1 = findViewById(R.id.appName1);
        title1.setTypeface(myTypeface);

    }//end of onCreate method


    //Create new account button:
    // On click to create an account
    public void goToCreateAccount(View view) {
        // Unlike the social login paths, these navigations finish this activity, so Back from the
        // next screen does not return here.
        Intent i = new Intent(this, createAccount.class);
        startActivity(i);
        finish();
    }

    // Go to Log In Page
    public void goToLogIn(View view) {
        // Same pattern as goToCreateAccount, but for the logIn screen.
        Intent i = new Intent(this, logIn.class);
        startActivity(i);
        finish();
    }

    // This method overrides the back button of the device so the user can exit the app and go back one activity.
    @Override
    public void onBackPressed() {
        // A second press within 2000 ms opens the exit dialog. backTwice is not cleared here, so
        // further presses inside that window reopen the dialog.
        if(backTwice) {
            new AlertDialog.Builder(this,R.style.MyAlertDialogStyle)
                    .setTitle("Exit")
                    .setMessage("Are you sure you want to exit Mods for Minecraft PE?")
                    .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            // This will exit the app.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            // The home screen is launched first, then this activity is finished
                            // and System.exit ends the whole process instead of returning to
                            // earlier activities.
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            System.exit(0);

                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling only closes the dialog; the armed flag still expires on
                            // its own timer.
                            dialog.cancel();
                        }
                    })
                    .setIcon(R.drawable.rsz_mcpemods2)
                    .show();
            return;
        }
        // The first press arms the flag and shows a hint. Presses more than two seconds apart
        // therefore never reach the dialog.
        backTwice = true;

        Toast.makeText(this,"Press BACK again to exit",Toast.LENGTH_SHORT).show();
        // new Handler() binds to the main looper here, so the reset Runnable runs on the UI thread
        // after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backTwice = false;
            }
        },2000);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the null check turns
        // into false. A network that exists but is still connecting also gives false through
        // isConnected.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    // URL-encodes a query parameter value; null is passed through unchanged
    private static String encodeParam(String value) {
        // A null value is returned unencoded. Concatenated into a URL it appears as the literal
        // text null, for example email=null.
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The platform always supports UTF-8, so this fallback to the raw value is only a
            // formal path.
            return value;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding every result to the CallbackManager is what triggers the LoginButton's
        // onSuccess, onCancel or onError. Without this call the Facebook flow never completes.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Googles sign in
        if (requestCode == RC_SIGN_IN) {
            // Only results carrying RC_SIGN_IN are decoded as Google sign-in, and the decoded
            // success or failure is passed to handleSignInResult.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Compares by identity with the custom Facebook button and ignores every other view. It
     * performs the same forwarding as the listener set in onCreate.
     */
    public void onClick(View v) {
        // Forward the click to the original (hidden) facebook login button
        if(v == facebookLogin) {
            oldFacebookLogin.performClick();
        }
    }

    // Using Google Sign In
    private void signIn() {
        // The intent comes from the client built in onCreate, and its result returns through
        // onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    // Using Google Sign In
    private void handleSignInResult(GoogleSignInResult result) {
        // now set up pref
        pref = getSharedPreferences("login.conf", Context.MODE_PRIVATE);
        // Rebinds pref and editor to the same login.conf file opened in onCreate before any
        // callback below writes through them.
        editor = pref.edit();

        // A failed result, including the user backing out of the account picker, shows a Login
        // Failed dialog and sends no request.
        if (result.isSuccess()) {

            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();

            // For a google account the password is the google id of the user.
            email = acct.getEmail();
            // The Google account id is used as the password, in the same way the Facebook path
            // uses the profile id.
            pass = acct.getId();
            tag = "2"; // 2 for google

            // This asynctask calss go the check to see if the user exists
            final PostResponseAsyncTask taskCheckUser = new PostResponseAsyncTask(Launcher.this, "Logging In...", new AsyncResponse() {
                @Override
                public void processFinish(String s) {
                    // This method will be called automatically when the Task ends.
                    // "s" will contain the string returned from the webreque.
                    Log.d(ACT, "The User is:" + email);
                    Log.d(ACT, "1 - The return string is:" + s);
                    // Same three-stage flow as the Facebook path, except that an existing account
                    // opens HomeActivity without a success toast.
                    if (s.contains("exists")) {
                        editor.putString("email", email);
                        editor.putString("password", pass);
                        editor.apply();
                        Intent intent = new Intent(Launcher.this, HomeActivity.class);
                        startActivity(intent);

                    }
                    if (s.contains("user does not exist")) {

                        // Creates the account with the Google email, the account id as the
                        // password and tag "2".
                        PostResponseAsyncTask taskCreateUser = new PostResponseAsyncTask(Launcher.this, new AsyncResponse() {
                            @Override
                            public void processFinish(String s) {
                                Log.d(ACT, "2 - The return string is:" + s);
                                // As on the Facebook path, only a reply containing "successfully"
                                // continues to the online report.
                                if (s.contains("successfully")){
                                    Toast.makeText(Launcher.this, "Account Successfully Created. Logging In.", Toast.LENGTH_SHORT).show();
                                    // email and pass is already set

                                    // Send a request so the server can see who is online
                                    PostResponseAsyncTask taskInsertServer = new PostResponseAsyncTask(Launcher.this, new AsyncResponse() {
                                        @Override
                                        public void processFinish(String s) {
                                            Log.d(ACT, "3 - The return string is:" + s);
                                            // Saved and navigated for any reply to the online
                                            // report; that reply is only logged.
                                            editor.putString("email", email);
                                            editor.putString("password", pass);
                                            editor.apply();
                                            Toast.makeText(Launcher.this, "Successfully Logged In", Toast.LENGTH_LONG).show();
                                            Intent intent = new Intent(Launcher.this, HomeActivity.class);
                                            startActivity(intent);
                                        }
                                    });

                                    // Offline at this stage leaves the newly created account
                                    // unsaved on the device.
                                    if(isOnline(getApplicationContext())) {
                                        // Register the user as online on the server
                                        taskInsertServer.execute("http://203.0.113.10/sandbox/insertServer.php?email="+encodeParam(email));
                                        taskInsertServer.setEachExceptionsHandler(new EachExceptionsHandler() {
                                            @Override
                                            public void handleIOException(IOException e) {
                                                Toast.makeText(Launcher.this, "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void handleMalformedURLException(MalformedURLException e) {
                                                Toast.makeText(Launcher.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void handleProtocolException(ProtocolException e) {
                                                Toast.makeText(Launcher.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                                Toast.makeText(Launcher.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                            }
                                        }); // end of setEachExceptionsHandler() method
                                    } else {
                                        Toast.makeText(Launcher.this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
                                    }


                                } else {
                                    Toast.makeText(Launcher.this, "Error creating user, user may already exist", Toast.LENGTH_LONG).show();
                                }
                            }
                        }); // end of asynctask

                        // Create the user on the server
                        // The checking for online happens here
                        if(isOnline(getApplicationContext())) {
                            // The same create request as the Facebook path, differing only in the
                            // tag value.
                            taskCreateUser.execute("http://203.0.113.20/testing/createUser.php?email=" + encodeParam(email) + "&pass=" + encodeParam(pass) + "&tag="+tag);
                            taskCreateUser.setEachExceptionsHandler(new EachExceptionsHandler() {
                                @Override
                                public void handleIOException(IOException e) {
                                    Toast.makeText(Launcher.this, "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void handleMalformedURLException(MalformedURLException e) {
                                    Toast.makeText(Launcher.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void handleProtocolException(ProtocolException e) {
                                    Toast.makeText(Launcher.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                    Toast.makeText(Launcher.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            Toast.makeText(Launcher.this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            });

            // Now to check the user using the checkUser url
            // The checking for online happens here
            if(isOnline(getApplicationContext())) {
                // Starts the Google flow. tag is "2", so the server can tell this account apart
                // from a Facebook one with the same email.
                taskCheckUser.execute("http://203.0.113.20/testing/checkUser.php?email=" + encodeParam(email) + "&tag=" + tag);
                taskCheckUser.setEachExceptionsHandler(new EachExceptionsHandler() {
                    @Override
                    public void handleIOException(IOException e) {
                        Toast.makeText(Launcher.this, "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void handleMalformedURLException(MalformedURLException e) {
                        Toast.makeText(Launcher.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void handleProtocolException(ProtocolException e) {
                        Toast.makeText(Launcher.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                        Toast.makeText(Launcher.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                Toast.makeText(this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
            }

        } else {
            // The failure dialog has no buttons, so the user closes it with Back or by touching
            // outside it.
            new AlertDialog.Builder(this,R.style.MyAlertDialogStyle)
                    .setMessage("Login Failed")
                    .show();
        }
    }


    // Using Google Sign In
    @Override
    public void onConnected(Bundle bundle) {

    }

    // Using Google Sign In
    @Override
    public void onConnectionSuspended(int i) {

    }

    // Using Google Sign In
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    // Using Google Sign In
    protected void setGooglePlusButtonText(SignInButton signInButton, String buttonText) {
        // Find the TextView that is inside of the SignInButton and set its text
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            // Walks only the direct children of the SignInButton and styles the first TextView
            // found, then returns. If no child is a TextView, nothing changes.
            View v = signInButton.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(buttonText);
                // The size is in scaled pixels, the unit setTextSize uses by default.
                tv.setTextSize(15);
                tv.setAllCaps(true);
                return;
            }
        }
    }

}
