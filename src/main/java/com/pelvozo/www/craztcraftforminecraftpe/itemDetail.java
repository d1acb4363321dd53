/*
 * Shows one mod passed in through the Intent extra "item": an ad banner, the mod's name and
 * description, and its image loaded from a URL. item.status picks what the main button does, and
 * the server calls are chained through their callbacks. The unlock dialog sends a buy request
 * whose reply calls installMod. The install dialog sends an update request, and a reply containing
 * "updated" leads to updateServer. When that reply also contains "updated", ConfirmationActivity
 * opens. The email, IP and port are read once in onCreate and shared by every request, and
 * installCheckFlag changes what Back does once a dialog has been confirmed.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.listView_home_itemComponents;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.EachExceptionsHandler;
import com.kosalgeek.genasync12.PostResponseAsyncTask;
import com.koushikdutta.ion.Ion;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

public class itemDetail extends AppCompatActivity {

    /**
     * Preferences file "data.conf", from which onCreate reads the "IP" and "port" values that
     * updateServer and ConfirmationActivity use.
     */
    SharedPreferences prefData;
    SharedPreferences.Editor editorData;

    /**
     * The banner ad is paused, resumed and destroyed along with the activity, and each call is
     * guarded in case the view lookup found nothing.
     */
    private AdView adView;
    Button itemClickedButton;
    TextView itemClickedName;
    TextView itemClickedDescription;
    ImageView itemClickedImageView;
    /**
     * Deserialized from the launching Intent; its status, name, imageurl, description and modID
     * drive the whole screen.
     */
    listView_home_itemComponents item;
    /**
     * Filled once in onCreate and reused by every later request; modName is item.name with spaces
     * replaced so it can be appended to a URL.
     */
    String email, userIP, userPort, modName;

    /**
     * The ad is paused before the superclass pause runs.
     */
    public void onPause(){
        if(adView != null){
            adView.pause();
        }
        super.onPause();
    }
    public void onResume(){
        super.onResume();
        if(adView != null){
            adView.resume();
        }
    }

    /**
     * The ad is destroyed before super.onDestroy so it is released while the activity still
     * exists.
     */
    public void onDestroy(){
        if(adView != null){
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);

        adView = findViewById(R.id.adViewFreeMod);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Missing keys read back as empty strings instead of null, so the later string
        // concatenations never meet a null.
        prefData = getSharedPreferences("data.conf", MODE_PRIVATE);
        editorData = prefData.edit();

        // The email comes from a separate preferences file, "login.conf", and is sent with every
        // request.
        email = getSharedPreferences("login.conf", MODE_PRIVATE).getString("email", "");
        userIP = prefData.getString("IP", "");
        userPort = prefData.getString("port", "");

        itemClickedButton = findViewById(R.id.PRMitemClickedButton);
        itemClickedName = findViewById(R.id.itemClickedName);
        itemClickedDescription = findViewById(R.id.itemClickedDescription);
        itemClickedImageView = findViewById(R.id.PRMitemClickedImageView);

        // getSerializableExtra returns null when the extra is absent; the following block then
        // skips filling the views.
        item = (listView_home_itemComponents) getIntent().getSerializableExtra("item");

        if(item != null){
            getSupportActionBar().setTitle(item.name);
            itemClickedDescription.setText(item.description);
            itemClickedName.setText(item.name);
            String ImageUrl = item.imageurl;
            // Ion fetches the image asynchronously and sets it into the ImageView when it arrives,
            // so onCreate does not wait for it.
            Ion.with(itemClickedImageView)
                    .load(ImageUrl);
        }

        // spaces escaped so the name can go into the request URL
        modName = item.name.replace(" ", "%20");
        System.out.println("this is email from itemDetail " +email);
        // Status 2 leaves a grey, unclickable "Installed" button with no listener, so there is no
        // further action from this screen.
        if(item.status == 2) {
            itemClickedButton.setText("Installed");
            itemClickedButton.setTextColor(Color.parseColor("#FF000000"));
            itemClickedButton.setClickable(false);
            itemClickedButton.setBackgroundColor(Color.rgb(217, 217, 217));

        }

        System.out.println("THis is purchase count int itemDetail " +item.purchasecount);
        // Status 1 skips the unlock step and goes straight to the install button. The three status
        // checks are independent, so any other value leaves the button as the layout defines it.
        if(item.status == 1) {
            installMod();
        }

        // Status 0 shows a red "Unlock Mod" button whose click opens a confirmation dialog before
        // anything is sent.
        if(item.status == 0) {
            itemClickedButton.setText("Unlock Mod");
            itemClickedButton.setBackgroundColor(Color.rgb(221, 75, 57));
            itemClickedButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A TextView built in code is used as the dialog body so the message can be
                    // centred; the leading newline adds space under the title.
                    TextView myMessage = new TextView(itemDetail.this);
                    myMessage.setText("\nUnlock " + item.name +  " for 0 coins?");
                    myMessage.setGravity(Gravity.CENTER_HORIZONTAL);
                    myMessage.setTextSize(15);

            AlertDialog.Builder  builder = new AlertDialog.Builder(itemDetail.this, R.style.MyAlertDialogStyle)
                    .setTitle("Unlock Mod")
                    .setView(myMessage)
                    .setPositiveButton("Unlock", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is set when the user confirms, before any reply arrives, so
                            // Back goes to HomeActivity even if the request later fails.
                            installCheckFlag = true;
                            // The reply text s is ignored, so any completed response switches the
                            // button to the install state through installMod; the string argument
                            // is the task's loading message.
                            PostResponseAsyncTask taskInstall = new PostResponseAsyncTask(itemDetail.this, "Getting Mod Data...",
                                    new AsyncResponse() {
                                        @Override
                                        public void processFinish(String s) {

                                            installMod();
                                        }
                                    });
                            // When offline, only a toast is shown and nothing is sent, but
                            // installCheckFlag has already been set.
                            if(isOnline(getApplicationContext())) {
                                // Unlike email, modName is not passed through Uri.encode; only
                                // spaces were replaced, so "Big Mod" is sent as mod=Big%20Mod and
                                // other characters go through unchanged.
                                String buyURL = "http://203.0.113.10/php/buyMod2.php?email=" + Uri.encode(email) + "&mod=" + modName;
                                taskInstall.execute(buyURL);

                                // Each handler turns one exception type from the request into its
                                // own toast message; none of them retries.
                                taskInstall.setEachExceptionsHandler(new EachExceptionsHandler() {
                                    @Override
                                    public void handleIOException(IOException e) {
                                        Toast.makeText(itemDetail.this, "Error with internet or web server.", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void handleMalformedURLException(MalformedURLException e) {
                                        Toast.makeText(itemDetail.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void handleProtocolException(ProtocolException e) {
                                        Toast.makeText(itemDetail.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                        Toast.makeText(itemDetail.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }else{
                                Toast.makeText(itemDetail.this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling only closes the dialog, leaving the button, the request
                            // state and installCheckFlag unchanged.
                            dialog.cancel();
                        }
                    })
                    .setIcon(R.drawable.rsz_mcpemods2);
            builder.show();



                }
            });
        }
    }

    /**
     * Restyles the button as "INSTALL MOD" and replaces its click listener, so after an unlock the
     * old unlock dialog no longer opens. It is called from onCreate for status 1 and from the
     * unlock reply.
     */
    public void installMod()
    {
        itemClickedButton.setBackgroundResource(R.drawable.rounded_button2_blue);
        itemClickedButton.setText("INSTALL MOD");
        itemClickedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView myMessage = new TextView(itemDetail.this);
                myMessage.setText("\nAre you sure you want to install this mod?\nAll other mods will be uninstalled on your sever.");
                myMessage.setGravity(Gravity.CENTER_HORIZONTAL);
                myMessage.setTextSize(15);


                AlertDialog.Builder  builder = new AlertDialog.Builder(itemDetail.this, R.style.MyAlertDialogStyle)
                        .setTitle("Install Mod")
                        .setView(myMessage)
                        .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The flag is set here too, so reaching this dialog through status
                                // 1 also makes Back return to HomeActivity.
                                installCheckFlag = true;
                                PostResponseAsyncTask taskInstallMod = new PostResponseAsyncTask(itemDetail.this, "Installing Mod...",
                                        new AsyncResponse() {
                                            @Override
                                            public void processFinish(String s) {
                                                // The check is a substring test, so any reply body
                                                // that contains "updated" anywhere counts as success
                                                // and moves on to updateServer.
                                                if(s.contains("updated")) {
                                                    updateServer();
                                                }else{
                                                    Toast.makeText(itemDetail.this, "There was an error installing mods", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                if(isOnline(getApplicationContext())) {
                                    // This request identifies the mod by item.modID, while the
                                    // unlock request used the escaped name.
                                    String updateURL = "http://203.0.113.10/updateMods.php?email=" + Uri.encode(email) + "&mod=" + item.modID;
                                    taskInstallMod.execute(updateURL);

                                    taskInstallMod.setEachExceptionsHandler(new EachExceptionsHandler() {
                                        @Override
                                        public void handleIOException(IOException e) {
                                            Toast.makeText(itemDetail.this, "Error with internet or web server.", Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void handleMalformedURLException(MalformedURLException e) {
                                            Toast.makeText(itemDetail.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void handleProtocolException(ProtocolException e) {
                                            Toast.makeText(itemDetail.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                            Toast.makeText(itemDetail.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }else{
                                    Toast.makeText(itemDetail.this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setIcon(R.drawable.rsz_mcpemods2);
                builder.show();
            }
        });
    }

    public void updateServer(){
        PostResponseAsyncTask taskUpdateServer = new PostResponseAsyncTask(this,
                "Updating Server...",
                new AsyncResponse() {

                    @Override
                    public void processFinish(String s) {
                        // On success it opens ConfirmationActivity with the IP, port and mod name
                        // as extras; this activity is not finished, so it stays on the back stack.
                        if (s.contains("updated")) {
                            Intent i = new Intent(itemDetail.this, ConfirmationActivity.class);
                            i.putExtra("IP", userIP);
                            i.putExtra("port", userPort);
                            i.putExtra("name", item.name);
                            startActivity(i);
                        } else {
                            Toast.makeText(itemDetail.this, "There was an error installing mods", Toast.LENGTH_LONG).show();
                        }
                    }

                });

        if(isOnline(getApplicationContext())) {
            // An empty IP preference gives a URL with no host, so execution depends on that
            // preference having been saved beforehand.
            String gallery_url = "http://" + userIP + "/updateServer.php?email="+Uri.encode(email);
            taskUpdateServer.execute(gallery_url);

            taskUpdateServer.setEachExceptionsHandler(new EachExceptionsHandler() {
                @Override
                public void handleIOException(IOException e) {
                    Toast.makeText(itemDetail.this, "Error with internet or web server.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleMalformedURLException(MalformedURLException e) {
                    Toast.makeText(itemDetail.this, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleProtocolException(ProtocolException e) {
                    Toast.makeText(itemDetail.this, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                    Toast.makeText(itemDetail.this, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                }
            });
        }else{
            Toast.makeText(this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * False until the user confirms either dialog. It is declared here but written by both dialog
     * callbacks and read only by onBackPressed.
     */
    private boolean installCheckFlag = false;
    @Override
    public void onBackPressed(){

        // Once a dialog has been confirmed, Back starts HomeActivity and finishes this screen
        // instead of returning to whatever screen launched it.
        if(installCheckFlag){
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) or when the
     * active one is not yet connected. It is static, so it uses the service of whatever Context it
     * is given.
     */
    public static boolean isOnline(Context mContext) {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

}
