/*
 * Shows one premium mod item passed in from the previous screen and takes it through purchase,
 * install on the backend, and a server update request. onCreate reads the stored email, IP and
 * port, fills the views from the intent item, then picks the button's behaviour from the item
 * status. Status 2 disables the button, status 1 goes straight to installMod, and status 0
 * attaches a purchase dialog. A successful purchase calls installMod; a confirmed install calls
 * updateServer, which on success opens ConfirmationActivity. installCheckFlag is shared state:
 * once any purchase or install is confirmed, back goes to HomeActivity instead of the previous
 * screen.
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
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.premiumModItemComponent;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.EachExceptionsHandler;
import com.kosalgeek.genasync12.PostResponseAsyncTask;
import com.koushikdutta.ion.Ion;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

/**
 * Every network step uses a PostResponseAsyncTask with a message string and a callback. Every step
 * judges the server's reply only by whether the response text contains a keyword, never by a
 * status code.
 */
public class itemDetailPRM extends AppCompatActivity {

    /**
     * Read from login.conf in onCreate, with an empty string when nothing is stored. It is passed
     * through Uri.encode before going into any request URL.
     */
    String email; // to get user's email
    private AdView adView;
    String modName;
    private SharedPreferences.Editor editorData;
    private SharedPreferences prefData;
    /**
     * Both come from data.conf and are empty strings if never saved. userIP is the host of the
     * updateServer request, and both are forwarded to ConfirmationActivity.
     */
    String userIP, userPort;
    /**
     * Becomes true as soon as the user confirms a purchase or install dialog, before any reply
     * arrives, and nothing here sets it back to false.
     */
    private boolean installCheckFlag = false;
    /*
    Item details from previous screen
     */
    premiumModItemComponent item;
     /*
    All views in activity
     */
    Button PRMitemClickedButton;
    TextView PRMitemClickedName;
    TextView PRMitemClickedDescription;
    ImageView PRMitemClickedImageView;
    TextView PRMitemClickedToken;
    /**
     * Forwarded as the "token" extra when the user is sent to buyCoins.
     */
    String token;
    ImageView coinIcon;


    @Override
    public void onPause()
    {
        // The null checks in the lifecycle methods cover a layout without the ad view, where
        // findViewById returns null.
        if(adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // The ad resumes only after super.onResume, so the activity is active again first.
        super.onResume();
        if(adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy()
    {
        // The ad is destroyed before super.onDestroy tears the activity down.
        if(adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail_prm);
         /*
         Banner ad
         */

        adView = findViewById(R.id.adViewModPRM);
        // A default request with no targeting options; the banner loads asynchronously and does
        // not block the rest of onCreate.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
         /*
         Setup sharedPreferences for stored data
         */
        prefData = getSharedPreferences("data.conf", MODE_PRIVATE);
        editorData = prefData.edit();
        // The email lives in a separate preferences file from the IP and port read just below.
        email = getSharedPreferences("login.conf", MODE_PRIVATE).getString("email", "");
        userIP = prefData.getString("IP", "");
        userPort = prefData.getString("port", "");
         /*
        Setup all views and objects from intent data
         */
        PRMitemClickedButton = findViewById(R.id.PRMitemClickedButton);
        PRMitemClickedName = findViewById(R.id.itemClickedName);
        PRMitemClickedDescription = findViewById(R.id.PRMitemClickedDescription);
        PRMitemClickedImageView = findViewById(R.id.PRMitemClickedImageView);
        PRMitemClickedToken = findViewById(R.id.PRMitemClickedToken);
        coinIcon = findViewById(R.id.coinIconModPRM);
       /*
            Get the item passed from the previous screen
             */

        item = (premiumModItemComponent) getIntent().getSerializableExtra("item");
        if (item != null) {
            getSupportActionBar().setTitle(item.PRMname);
            PRMitemClickedDescription.setText(item.PRMdescription);
            PRMitemClickedName.setText(item.PRMname);
            // Concatenating with an empty string turns the cost into text before it is shown.
            PRMitemClickedToken.setText("" + item.PRMtokenCost);
            String ImageUrl = item.PRMimageurl;
            // Ion fetches the image from the item's URL in the background and sets it on the
            // ImageView when it arrives.
            Ion.with(PRMitemClickedImageView)
                    .load(ImageUrl);
        }

        //replace any spaces in modname
        modName = item.PRMname.replace(" ", "%20");
        System.out.println("Email outside async: " + email);
        System.out.println("This is from Prem Mod item Clicked: " + email);

        //this is PRM Item component
        System.out.println("BEFORE ANYTHING: " + item.PRMModID);

         /*
            Not all items are the same status...so we must check the item status
            so we can display the correct button
            0 = purchase for x tokens
            1 = already bought...show install button
            2 = installed...show grayed out button
         */

        //item is installed...show grayed out button
        if (item.PRMstatus == 2) {
            // No listener is attached on this path, so the button does nothing. Status values
            // other than 0, 1 and 2 match no branch: the button keeps its layout text and gets no
            // listener.
            PRMitemClickedButton.setText("Installed");
            PRMitemClickedButton.setTextColor(Color.parseColor("#FF000000"));
            PRMitemClickedButton.setClickable(false);
            PRMitemClickedButton.setBackgroundColor(Color.rgb(217, 217, 217));
            PRMitemClickedToken.setVisibility(View.GONE);
            coinIcon.setVisibility(View.GONE);
        }
        //item was already bought...show install button
        else if (item.PRMstatus == 1) {
            // Skips the purchase step entirely; installMod hides the cost and gives the button its
            // install behaviour.
            installMod();
        } else if (item.PRMstatus == 0) {
            /*
            Set on click listener for item clicked
            PURCHASE ITEM
             */
            PRMitemClickedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //build a centered textview for the dialog message
                    TextView myMessage = new TextView(itemDetailPRM.this);
                    // A TextView is used as the dialog view so the message can be centered; the
                    // leading and trailing newlines pad it vertically.
                    myMessage.setText("\nAre you sure you want to purchase " + item.PRMname + " for " + item.PRMtokenCost + " coins?\n");
                    myMessage.setGravity(Gravity.CENTER_HORIZONTAL);
                    myMessage.setTextSize(15);


                    //build alert box
                    new AlertDialog.Builder(itemDetailPRM.this, R.style.MyAlertDialogStyle)
                            .setTitle("Purchase Mod")
                            .setView(myMessage)
                            .setPositiveButton("Purchase for " + item.PRMtokenCost + " coins", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Set even if the device turns out to be offline or the
                                    // request fails, so back will still go to HomeActivity.
                                    installCheckFlag = true;
                                    // The branches are checked in order: "not enough" first, then
                                    // "tokens", else an error toast. So a reply such as "not
                                    // enough tokens" lands in the buy-coins branch, even though it
                                    // also contains "tokens".
                                    PostResponseAsyncTask taskPurchaseMod = new PostResponseAsyncTask(itemDetailPRM.this, "Getting Mod Data...", new AsyncResponse() {

                                        @Override
                                        public void processFinish(String s) {

                                            //check if they do not have enough coins
                                            //if they do not let them proceed to buy coins
                                            if (s.contains("not enough")) {
                                                // Offers a way out when the balance is too low;
                                                // cancelling leaves the button in purchase mode, so
                                                // the user can try again.
                                                new AlertDialog.Builder(itemDetailPRM.this, R.style.MyAlertDialogStyle)
                                                        .setTitle("Not Enough Coins")
                                                        .setMessage("Sorry, you do not have enough coins to unlock this mod\nWould you like to buy more coins?\n")
                                                        .setPositiveButton("Buy Coins", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                                //send user to buy coins screen
                                                                Intent in = new Intent(itemDetailPRM.this, buyCoins.class);
                                                                in.putExtra("email", email);
                                                                in.putExtra("token", token);
                                                                startActivity(in);

                                                            }
                                                        })
                                                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.cancel();
                                                            }
                                                        })
                                                        .setIcon(R.drawable.rsz_mcpemods2)
                                                        .show();
                                            } else if (s.contains("tokens")) {
                                                //purchase went through, so switch to the install button
                                                System.out.println("This is s: " + s);
                                                // Takes the text two characters after the last "=".
                                                // For "tokens = 40", "=" is at index 7 and
                                                // substring(9) gives "40". With no "=", lastIndexOf
                                                // gives -1 and only the first character is dropped.
                                                // The value is only printed.
                                                String result = s.substring(s.lastIndexOf("=") + 2);
                                                System.out.println("This is result:" + result);
                                                // Switches the button to install mode; installMod
                                                // replaces the purchase listener, so the next tap
                                                // installs instead of buying again.
                                                installMod();
                                            } else {
                                                Toast.makeText(itemDetailPRM.this, "There was an error installing mod", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    });
                                    System.out.println("This is mod Nmae:" + item.PRMname);
                                    System.out.println("This is url:http://203.0.113.10/php/buyMod2.php?email=" + email + "&mod=" + item.PRMname);
                                    // Checks connectivity first: when offline the task is built
                                    // but never executed, and only the toast appears.
                                    if (isOnline(getApplicationContext())) {
                                        // The purchase request identifies the mod by its
                                        // space-escaped name, not by PRMModID.
                                        taskPurchaseMod.execute("http://203.0.113.10/php/buyMod2.php?email=" + Uri.encode(email) + "&mod=" + modName);

                                        // Each failure type only shows a toast: there is no retry,
                                        // and the button keeps its current mode.
                                        taskPurchaseMod.setEachExceptionsHandler(new EachExceptionsHandler() {
                                            @Override
                                            public void handleIOException(IOException e) {
                                                Toast.makeText(itemDetailPRM.this, "Error with internet or web server.",
                                                        Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void handleMalformedURLException(MalformedURLException e) {
                                                Toast.makeText(itemDetailPRM.this, "Error with the URL. Please try again later.",
                                                        Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void handleProtocolException(ProtocolException e) {
                                                Toast.makeText(itemDetailPRM.this, "Error with protocol. Please try again later.",
                                                        Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                                Toast.makeText(itemDetailPRM.this, "Error with text encoding. Please try again later.",
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    } else {
                                        Toast.makeText(itemDetailPRM.this, "There was an error retrieving data. Please check your Internet connection and try again later.",
                                                Toast.LENGTH_LONG).show();
                                    }

                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                // Closes the dialog without setting installCheckFlag, so back
                                // still behaves normally.
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .setIcon(R.drawable.rsz_mcpemods2)
                            .show();
                    // show() does not block, so this runs right after the dialog appears, before
                    // the user picks a button.
                    System.out.println("THIS IS MOD ID OUTSIDE: " + item.PRMModID);

                }
            });
        }
    }

    /*
    If this mod was purchased already then show the install button WITHOUT the tokens listed
     */
    public void installMod() {

        // Called from onCreate for status 1 and after a successful purchase. Setting a new
        // OnClickListener replaces the purchase one, because a View holds only one click listener.
        PRMitemClickedButton.setBackgroundColor(Color.rgb(41, 196, 172));
        PRMitemClickedButton.setText("Install Mod");
        PRMitemClickedToken.setVisibility(View.GONE);
        coinIcon.setVisibility(View.GONE);

        //set on click listener
        //start the async task and set the flag so back goes to the home screen
        PRMitemClickedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //build a centered textview for the dialog message
                TextView myMessage2 = new TextView(itemDetailPRM.this);
                // Warns that installing replaces every other mod on the user's server.
                myMessage2.setText("\nAre you sure you want to install " + item.PRMname + "?\nAll other mods will be uninstalled on your sever.");
                myMessage2.setGravity(Gravity.CENTER_HORIZONTAL);
                myMessage2.setTextSize(15);

                new AlertDialog.Builder(itemDetailPRM.this, R.style.MyAlertDialogStyle)
                        .setTitle("Install Mod")
                        .setView(myMessage2)
                        .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // As with purchase, back goes to HomeActivity from this point even
                                // if the install request fails.
                                installCheckFlag = true;
                                // First of two chained requests: only a reply containing "updated"
                                // goes on to updateServer; anything else stops the chain with a
                                // toast.
                                PostResponseAsyncTask taskInstallMod = new PostResponseAsyncTask(itemDetailPRM.this, "Installing Mod...", new AsyncResponse() {

                                    @Override
                                    public void processFinish(String s) {
                                        if (s.contains("updated")) {
                                            //mod was set, now update the user's server
                                            updateServer();
                                        } else {
                                            Toast.makeText(itemDetailPRM.this, "There was as error installing this mod", Toast.LENGTH_LONG).show();
                                        }

                                    }
                                });
                                if (isOnline(getApplicationContext())) {
                                    // Unlike the purchase request, this one identifies the mod by
                                    // PRMModID rather than by name.
                                    taskInstallMod.execute("http://203.0.113.10/updateMods.php?email=" + Uri.encode(email) + "&mod=" + item.PRMModID);
                                    // The same toast-only handling as the purchase request, with
                                    // no retry.
                                    taskInstallMod.setEachExceptionsHandler(new EachExceptionsHandler() {
                                        @Override
                                        public void handleIOException(IOException e) {
                                            Toast.makeText(itemDetailPRM.this, "Error with internet or web server.",
                                                    Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void handleMalformedURLException(MalformedURLException e) {
                                            Toast.makeText(itemDetailPRM.this, "Error with the URL. Please try again later.",
                                                    Toast.LENGTH_LONG).show();

                                        }

                                        @Override
                                        public void handleProtocolException(ProtocolException e) {
                                            Toast.makeText(itemDetailPRM.this, "Error with protocol. Please try again later.",
                                                    Toast.LENGTH_LONG).show();

                                        }

                                        @Override
                                        public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                            Toast.makeText(itemDetailPRM.this, "Error with text encoding. Please try again later.",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    });
                                } else {
                                    Toast.makeText(itemDetailPRM.this, "There was an error retrieving data. Please check your Internet connection and try again later.",
                                            Toast.LENGTH_LONG).show();
                                }

                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setIcon(R.drawable.rsz_mcpemods2)
                        .show();


            }
        });
    }

    //after install, ask the user's server to update
    public void updateServer() {

        // Second stage of the install. Its success check also looks for "updated", but in the
        // reply from the user's own host rather than the first server.
        PostResponseAsyncTask taskUpdateServer = new PostResponseAsyncTask(itemDetailPRM.this, "Updating Server...", new AsyncResponse() {

            @Override
            public void processFinish(String s) {

                //now go to the confirmation view
                if (s.contains("updated")) {
                    // The IP, port and mod name are forwarded so the confirmation screen can show
                    // them. This activity is not finished, so it stays below ConfirmationActivity
                    // on the stack.
                    Intent i = new Intent(itemDetailPRM.this, ConfirmationActivity.class);
                    i.putExtra("IP", userIP);
                    i.putExtra("port", userPort);
                    i.putExtra("name", item.PRMname);
                    startActivity(i);
                } else {
                    Toast.makeText(itemDetailPRM.this, "There was an error installing mod", Toast.LENGTH_LONG).show();
                }


            }
        });
        if (isOnline(getApplicationContext())) {
            // The host is the stored userIP. The stored port is not part of this URL; it is only
            // forwarded to ConfirmationActivity.
            taskUpdateServer.execute("http://" + userIP + "/updateServer.php?email=" + Uri.encode(email));
            taskUpdateServer.setEachExceptionsHandler(new EachExceptionsHandler() {
                @Override
                public void handleIOException(IOException e) {
                    Toast.makeText(itemDetailPRM.this, "Error with internet or web server.",
                            Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleMalformedURLException(MalformedURLException e) {
                    Toast.makeText(itemDetailPRM.this, "Error with the URL. Please try again later.",
                            Toast.LENGTH_LONG).show();

                }

                @Override
                public void handleProtocolException(ProtocolException e) {
                    Toast.makeText(itemDetailPRM.this, "Error with protocol. Please try again later.",
                            Toast.LENGTH_LONG).show();

                }

                @Override
                public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                    Toast.makeText(itemDetailPRM.this, "Error with text encoding. Please try again later.",
                            Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(itemDetailPRM.this, "There was an error retrieving data. Please check your Internet connection and try again later.",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        //if a purchase or install was started, send user to the home screen
        if (installCheckFlag) {
            // Opens HomeActivity and finishes this screen, so the stale detail view with its old
            // status is not returned to. Without the flag, back works as usual.
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Static, so it needs a Context from the caller. It is true only when an active network exists
     * and reports itself connected; getActiveNetworkInfo returns null when there is no active
     * network.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
}
