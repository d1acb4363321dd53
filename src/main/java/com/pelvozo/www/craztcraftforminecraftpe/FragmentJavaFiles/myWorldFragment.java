/*
 * Shows the user's game server: its address, whether it is running, its game mode, its player-slot
 * setting and the mods, maps and mini games installed on it. onCreateView starts one request whose
 * callback parses the reply, fills the views and wires the restart button and game-mode control.
 * That callback then starts a second request for player-slot data, and the callback of that
 * request builds the picker arrays and wires the player button. Later actions read state these
 * replies filled in: userIP, maxplayers, multiNum, multiCost and pickedVal. Each action posts to
 * an endpoint and, on a reply containing "updated", chains to updateServer, whose tag picks the
 * handler that refreshes the views.
 */
package com.pelvozo.www.craztcraftforminecraftpe.FragmentJavaFiles;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amigold.fundapter.BindDictionary;
import com.amigold.fundapter.FunDapter;
import com.amigold.fundapter.extractors.StringExtractor;
import com.amigold.fundapter.interfaces.DynamicImageLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.JSONmapComponent;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.JSONminiGameComponent;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.JSONmodComponent;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.JSONmultiplayerComponents;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.JSONuserComponent;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.MyWorldItemComponents;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.myMapItemComponents;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.myMiniGameItemComponent;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.myModItemComponents;
import com.pelvozo.www.craztcraftforminecraftpe.R;
import com.pelvozo.www.craztcraftforminecraftpe.buyCoins;
import com.pelvozo.www.craztcraftforminecraftpe.myMapDetail;
import com.pelvozo.www.craztcraftforminecraftpe.myMiniGameDetail;
import com.pelvozo.www.craztcraftforminecraftpe.myModDetail;
import com.kosalgeek.android.json.JsonConverter;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.EachExceptionsHandler;
import com.kosalgeek.genasync12.PostResponseAsyncTask;
import com.koushikdutta.ion.Ion;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields hold both view references and values parsed from replies, and nearly all stay at their
 * defaults until the server-properties callback in onCreateView has run.
 */
public class myWorldFragment extends Fragment implements Serializable {
    /**
     * Read from the "login.conf" preferences in onCreateView, with an empty string when nothing
     * was saved, and URL-encoded into the query of every request this fragment sends.
     */
    private String email = "";
    /**
     * Host used for the updateServer and changePlayerSlot URLs. It stays empty until the
     * server-properties reply is parsed, which is why the buttons that lead to those methods are
     * wired only inside that callback.
     */
    private String userIP = "";
    private String userPort = "";
    private String tokenCost = "";
    private static final String ACT = "myWorldFragment";
    /**
     * Only 1 is shown as online. Zero and any other value are shown as offline by the switch in
     * the server-properties callback.
     */
    private int running; //server running status
    /**
     * The display switch maps 0 to survival and 1 to creative, and falls back to survival for any
     * other value.
     */
    private int gameMode; // game mode from server
    /**
     * First set from the server-properties reply, then replaced by mulMax from the player-data
     * reply. The picker compares the chosen count against it to choose between a direct slot
     * change and a coin check.
     */
    private int maxplayers; // max player from server
    private TextView ip;
    private TextView port;
    private TextView myWorldStatus;
    private RadioButton survivalButton,creativeButton;
    private Button launchWorldButton, multiplayerButton;
    private RelativeLayout myWorldLayout;
    private NumberPicker multiplayerNumberPicker;
    private SegmentedGroup gameModeGroup;
    private List<MyWorldItemComponents> myItems = new ArrayList<>();
    /**
     * Mods parsed from the cached "JSONmods" preference. After displayInstalledFeatures filters
     * it, the same list backs the mod adapter, so a clicked row position indexes straight into it.
     */
    private List<myModItemComponents> userList = new ArrayList<>();
    private List<myMapItemComponents> mapList = new ArrayList<>();
    private List<myMiniGameItemComponent> miniGameList = new ArrayList<>();
    /**
     * Status lists built from the reply through getStatusJSONStr. Entry 0 is never read: item i of
     * a cached list takes its status from entry i + 1.
     */
    private List<JSONmodComponent> modStatus = new ArrayList<>();
    private List<JSONmapComponent> mapStatus = new ArrayList<>();
    private List<JSONminiGameComponent> miniGameStatus = new ArrayList<>();
    private List<JSONuserComponent> userComponentList = new ArrayList<>();
    private List<JSONmultiplayerComponents> multiplayerList = new ArrayList<>();
    /**
     * Cached JSON read from "data.conf" when the view is created. An empty string leaves that
     * category's list empty.
     */
    private String JSONmodStr;
    private String JSONmapStr;
    private String JSONminiGameStr;
    /**
     * Handle on the "data.conf" preferences. The editor below is reused by several async handlers
     * that write "currentplayer" through it.
     */
    SharedPreferences prefData;
    SharedPreferences.Editor editorData;
    SharedPreferences prefDataTest;
    private ListView myWorldListView;
    private ListView myWorldMapListView, myWorldMiniGameListView;
    /**
     * Player count from the player-data reply. It restores the button label when a coin dialog is
     * dismissed.
     */
    private int currentplayer; // current player from getServerProperties
    /**
     * Raw keys and values from the player-data reply, as returned by getMultiNumArray and
     * getMultipCost. The arrays on the next line are built from them.
     */
    private String multiNumTemp[], multiCostTemp[]; //menu unlock
    /**
     * Three index-aligned arrays of equal length: picker labels, player counts and coin costs.
     * Picker value v maps to index v - 1 in all three.
     */
    private String[] displayWheel, multiNum, multiCost; //menu unlock
    /**
     * Index of the picker choice. It is stored in a field because the coin check,
     * changePlayerSlot's URL and both slot success handlers read it later, after their requests
     * return.
     */
    private int pickedVal;
    /**
     * Coin balance parsed from the coin-count reply; compared against multiCost[pickedVal].
     */
    private int tokenInt;
    private ScrollView scrollView;
    private AdView adView;
    /**
     * Root view inflated in onCreateView. displayInstalledFeatures finds its list views through
     * it, so it can only run after inflation.
     */
    View myView;

    /**
     * Fragments need a public no-argument constructor so the platform can recreate them.
     */
    public myWorldFragment() {
        // Required empty public constructor
    }

    /**
     * Pauses the banner before the fragment itself pauses.
     */
    @Override
    public void onPause() {

        // adView is assigned only in onCreateView, and the null check covers the case where that
        // never ran.
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    /**
     * Resumes the banner only after the fragment has resumed.
     */
    @Override
    public void onResume() {

        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the fragment is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            // Releases the banner's resources before the fragment is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Inflates the layout, loads cached feature JSON and starts the server-properties request. The
     * returned view starts mostly empty and is filled when the reply arrives.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        myView = inflater.inflate(R.layout.my_world_layout, container, false);

        //Ads stuff
        adView = myView.findViewById(R.id.adView);
        // Builds a default ad request and loads it into the banner declared in the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //custom font style
        final Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Minecraftia.ttf");
        // Only the installed-features heading gets the bundled font.
        TextView installedModText = myView.findViewById(R.id.installedModsTextView);
        installedModText.setTypeface(myTypeface);

        // Opened once here. editorData is reused later by the slot handlers and commits through
        // this same editor.
        prefData = getActivity().getSharedPreferences("data.conf", Context.MODE_PRIVATE);
        editorData = prefData.edit();
        // With no saved login the email is empty, but it is still encoded into every request.
        email = getActivity().getSharedPreferences("login.conf", Context.MODE_PRIVATE).getString("email", "");
        // These strings are only stored now. They are parsed in displayInstalledFeatures, after
        // the status lists exist, because each item's status comes from the server reply.
        JSONmodStr = prefData.getString("JSONmods","");
        JSONmapStr = prefData.getString("JSONmaps","");
        JSONminiGameStr = prefData.getString("JSONminiGames","");

        ip = myView.findViewById(R.id.IPNum);
        port = myView.findViewById(R.id.portNum);
        myWorldStatus = myView.findViewById(R.id.myWorldStatus);
        survivalButton = myView.findViewById(R.id.survivalRadioButton);
        creativeButton = myView.findViewById(R.id.creativeRadioButton);
        launchWorldButton = myView.findViewById(R.id.launchWorldButton);
        myWorldLayout = myView.findViewById(R.id.my_world);
        scrollView = myView.findViewById(R.id.scroll);
        gameModeGroup = myView.findViewById(R.id.myWorldSegmentedGroup);
        gameModeGroup.setTintColor(Color.parseColor("#A866EA"),Color.parseColor("#FFFFFFFF"));
        multiplayerButton = myView.findViewById(R.id.multiplayerButton);

        //get server status from php and display
        PostResponseAsyncTask readModStatus = new PostResponseAsyncTask(getActivity(), "Getting Server Properties...", new AsyncResponse() {
            // Does all setup once the server-properties reply arrives. The PostResponseAsyncTask
            // shows the progress message given above while the request runs.
            @Override
            public void processFinish(String s) {
                // An empty reply skips all parsing and wiring and goes to the error toast at the
                // end, so the buttons stay inert.
                if (!s.equals(null) && !s.equals("")) {

                    //seperate whole JSON array into four seperate Strings.
                    String[] resultArray;
                    // The reply is treated as four JSON arrays joined together: the user record,
                    // then mod, map and mini-game statuses. Each array is cut out by text
                    // splitting, not by a JSON parser.
                    String userStatusStr;
                    String modstatusStr;
                    String mapsStatusStr;
                    String miniGameStatusStr;
                    String secondBlock;
                    String thirdBlock;
                    String fourthBlock;
                    // Splitting on "}," with limit 5 yields at most five pieces, and a fifth piece
                    // would hold the rest unsplit. The code indexes pieces 0 to 3, so the reply
                    // must contain at least three "}," separators.
                    resultArray = s.split("\\},", 5);

                    System.out.println("This is actually 1st block from myWorld:" + resultArray[0] + "} ]");
                    // The split removed the closing brace of the user object, so "} ]" restores it
                    // and closes the array before JsonConverter parses it.
                    userStatusStr = resultArray[0] + "} ]";

                    secondBlock = resultArray[1];
                    // The helper rebuilds each value as a status object. For example, the block
                    // [{"m1":0,"m2":2 becomes [{ "status":0},{ "status":2}].
                    modstatusStr = getStatusJSONStr(secondBlock);

                    thirdBlock = resultArray[2];
                    mapsStatusStr = getStatusJSONStr(thirdBlock);

                    Log.d(ACT, s);

                    //fourthBlock only got the exact JSON string out and removed the fifth extra "} ]"
                    fourthBlock = resultArray[3].substring(0,resultArray[3].indexOf("}]"));
                    miniGameStatusStr = getStatusJSONStr(fourthBlock);

                    System.out.println("This is result:" + modstatusStr);

                    //mod status
                    modStatus = new JsonConverter<JSONmodComponent>().toArrayList(modstatusStr, JSONmodComponent.class);

                    //map status
                    mapStatus = new JsonConverter<JSONmapComponent>().toArrayList(mapsStatusStr, JSONmapComponent.class);

                    //mini game status
                    miniGameStatus = new JsonConverter<JSONminiGameComponent>().toArrayList(miniGameStatusStr, JSONminiGameComponent.class);

                    //user IP and port
                    userComponentList = new JsonConverter<JSONuserComponent>().toArrayList(userStatusStr,JSONuserComponent.class);
                    // Only the first user record is read, so the parsed list must not be empty.
                    userIP = userComponentList.get(0).IP;
                    userPort = userComponentList.get(0).port;
                    running = userComponentList.get(0).running;
                    gameMode = userComponentList.get(0).gamemode;
                    maxplayers = userComponentList.get(0).maxplayers;

                    //save user ip and port
                    editorData.putString("IP", userIP);
                    editorData.putString("port", userPort);
                    // commit writes synchronously before the views are updated.
                    editorData.commit();

                    //display ip and port
                    ip.setText("IP: " + userIP);
                    port.setText("PORT: " + userPort);

                    // Online shows the restart label and purple button. Zero only changes the
                    // status text and leaves the button as the layout defines it. Any other value
                    // resets the button to its launch look.
                    switch (running) {
                        //server is offline
                        case 0:
                            myWorldStatus.setText("Your World is Offline");
                            break;
                        //server is online
                        case 1:
                            myWorldStatus.setText("Your Minecraft World is Online");
                            myWorldStatus.setTextColor(Color.parseColor("#FF2F755D"));
                            launchWorldButton.setText("Restart World");
                            launchWorldButton.setBackgroundResource(R.drawable.ghost_button_purple);


                            break;
                        //unknown status
                        default:
                            myWorldStatus.setText("Your World is Offline");
                            launchWorldButton.setText("Launch World");
                            launchWorldButton.setBackgroundResource(R.drawable.ghost_button_yellow);
                            break;
                    }

                    // The mode is checked before the group listener is attached a few lines below,
                    // so this initial selection never sends a setGameMode request.
                    switch (gameMode) {
                        //survival mode
                        case 0:
                            survivalButton.setChecked(true);
                            break;
                        //creative mode
                        case 1:
                            creativeButton.setChecked(true);
                            break;
                        //no game mode found or unknown scenario
                        default:
                            survivalButton.setChecked(true);
                            break;
                    }

                    System.out.println("--------------------------------------");
                    System.out.println("Test this is inside task call");
                    System.out.println("Test this is running:" + running);
                    System.out.println("Test this is gameMode:" + gameMode);
                    System.out.println("Test user ip:" + userIP);
                    System.out.println("Test user port:" + userPort);
                    System.out.println("--------------------------------------");

                    //set button clickable only after getting server status
                    launchWorldButton.setOnClickListener(new View.OnClickListener() {
                        // Wired only after the server status is known, so updateServer already has
                        // userIP to build its URL.
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogStyle)
                                    .setMessage("Are you sure you want to restart your server?")
                                    .setPositiveButton("Restart", new DialogInterface.OnClickListener() {
                                        // A confirmed restart runs updateServer with the "world"
                                        // tag, which on success flips the button and status text
                                        // to the online state.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //reset server through php
                                            updateServer("world");
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancel only closes the dialog; no request is sent.
                                            dialog.cancel();
                                        }
                                    })
                                    .show();
                        }
                    });

                    //segmented control buttons for game mode
                    gameModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        // Every change of the segmented control posts the new mode through
                        // setGameMode, whose success then runs updateServer with the same tag.
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (checkedId == R.id.survivalRadioButton) {
                                setGameMode("survival");
                            }
                            if (checkedId == R.id.creativeRadioButton) {
                                setGameMode("creative");
                            }

                        }
                    });
                    //display installed features includes mods, maps, and mini games
                    displayInstalledFeatures();

                    // Posted so the scroll runs after the views changed above are laid out,
                    // letting getTop report the laid-out position.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, myWorldLayout.getTop());
                        }
                    });


                    //the following code retrieve saved multiplayer numbers and display to user
                    PostResponseAsyncTask taskReturnMultiData = new PostResponseAsyncTask(getActivity(),  "Getting Player Data...", new AsyncResponse() {
                        @Override
                        public void processFinish(String s) {
                            //the user has left the screen
                            if (getActivity() == null) {
                                // getActivity returns null once the fragment is detached.
                                // Returning early avoids the preference lookups and dialogs below,
                                // which need an Activity.
                                return;
                            }
                            if (!s.equals(null) && !s.equals("")) {
                                //current online num players, maxplayer & general NP
                                multiplayerList = new JsonConverter<JSONmultiplayerComponents>().toArrayList(s, JSONmultiplayerComponents.class);
                                // Reads only the first record. mulMax replaces the maxplayers
                                // taken from the server-properties reply.
                                currentplayer = multiplayerList.get(0).mulCurrent;
                                maxplayers = multiplayerList.get(0).mulMax;
                                // Uses the singular label only when the count is exactly 1.
                                if (currentplayer == 1) {
                                    multiplayerButton.setText(currentplayer +" Player");
                                } else {
                                    multiplayerButton.setText(currentplayer +" Players");
                                }


                                //save current player number
                                prefData = getActivity().getSharedPreferences("data.conf", Context.MODE_PRIVATE);
                                editorData = prefData.edit();
                                editorData.putString("currentplayer", "" + currentplayer);
                                editorData.commit();

                                //populate multiplayer arrays from the response
                                multiNumTemp = getMultiNumArray(s);
                                multiCostTemp = getMultipCost(s);
                                // The arrays are two shorter than the raw list. For example, with
                                // 8 raw entries the wheel gets 6 slots: indices 0 and 1 are fixed,
                                // and raw entries 4 to 7 fill indices 2 to 5.
                                displayWheel = new String[multiCostTemp.length-2];
                                multiNum = new String[displayWheel.length];
                                multiCost = new String[displayWheel.length];
                                // The first choice is always one player at no cost.
                                displayWheel[0] = "1 Player -- Free";
                                multiNum[0] = "1";
                                multiCost[0] = "0";
                                // Starting at raw index 3 writes wheel index 1 first. That slot is
                                // overwritten below, so the last raw entry lands exactly on the
                                // final wheel index.
                                for (int i = 3; i < multiCostTemp.length; i++) {
                                    displayWheel[i-2] = multiNumTemp[i] + " Players -- " + multiCostTemp[i] + " Coins a Day";
                                    multiNum[i-2] = multiNumTemp[i];
                                    System.out.println("THIS IS MULTINUM:"+multiNum[i-2]);
                                    multiCost[i-2] = multiCostTemp[i];
                                    System.out.println("THIS IS MULTICOST:"+multiCost[i-2]);
                                }
                                // Overwrites what the loop put at index 1, so the second choice is
                                // always two players at no cost.
                                displayWheel[1] = "2 Players -- Free";
                                multiNum[1] = "2";
                                multiCost[1] = "0";

                                //let user change number of player online
                                multiplayerButton.setOnClickListener(new View.OnClickListener() {
                                    // Builds a fresh picker dialog on each click from the arrays
                                    // filled in above.
                                    @Override
                                    public void onClick(View view) {

                                        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        final View npView = li.inflate(R.layout.number_picker_dialog_layout, null);
                                        multiplayerNumberPicker = npView.findViewById(R.id.multiplayerNumberPicker);
                                        // The range 1 to displayWheel.length matches the label
                                        // count, so picker value v corresponds to array index v -
                                        // 1.
                                        multiplayerNumberPicker.setMinValue(1);
                                        multiplayerNumberPicker.setMaxValue(displayWheel.length);
                                        multiplayerNumberPicker.setDisplayedValues(displayWheel);
                                        // Blocking descendant focus stops the picker's text field
                                        // from opening the keyboard, so a choice can only come
                                        // from scrolling.
                                        multiplayerNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                                        // Without wrapping, the wheel stops at the first and last
                                        // labels.
                                        multiplayerNumberPicker.setWrapSelectorWheel(false);

                                        new AlertDialog.Builder(getActivity())
                                                .setTitle("Select Number of Players")
                                                .setView(npView)
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        // Only prints the current value to standard output;
                                                        // it changes nothing.
                                                        for (int i = 0; i < multiplayerNumberPicker.getMaxValue(); i++) {
                                                            System.out.println("numPICKER GET VAL:" + multiplayerNumberPicker.getValue());
                                                        }

                                                        //display selected num
                                                        for (int i = 0; i < multiNum.length; i++) {
                                                            // The loop body acts once, when i equals the chosen
                                                            // index. pickedVal is stored in a field because the
                                                            // request handlers below read it after this loop has
                                                            // finished.
                                                            pickedVal = multiplayerNumberPicker.getValue() - 1;
                                                            System.out.println("this is picked val:" + pickedVal);
                                                            if (pickedVal == i) {
                                                                // A count no larger than the current maximum goes
                                                                // straight to a slot change with the "smaller" tag,
                                                                // with no coin check.
                                                                if (Integer.parseInt(multiNum[pickedVal]) <= maxplayers) {
                                                                    changePlayerSlot("smaller");
                                                                }
                                                                // A count above the maximum first asks the server
                                                                // for the coin balance before anything is unlocked.
                                                                if (Integer.parseInt(multiNum[pickedVal]) > maxplayers) {

                                                                    // This request shows no progress message, unlike the
                                                                    // other requests here.
                                                                    PostResponseAsyncTask taskCheckCoin = new PostResponseAsyncTask(getActivity(), new AsyncResponse() {
                                                                        @Override
                                                                        public void processFinish(String s) {
                                                                            try {
                                                                                // Takes the text two characters past the first "=".
                                                                                // For example, "tokens = 25" yields "25". A reply
                                                                                // with no number shows the error toast and stops.
                                                                                tokenInt =  Integer.parseInt(s.substring(s.indexOf("=") + 2));
                                                                            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                                                                                Toast.makeText(getActivity(), "There was an error connecting to the server, please try again later", Toast.LENGTH_LONG).show();
                                                                                return;
                                                                            }
                                                                            // This branch and the one below are exclusive: a
                                                                            // balance below the chosen cost offers to buy coins,
                                                                            // otherwise the unlock is confirmed.
                                                                            if (tokenInt < Integer.parseInt(multiCost[pickedVal])) {
                                                                                new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                                                                                        .setTitle("Not Enough Coins")
                                                                                        .setMessage("Sorry you do not have enough coin to unlock " + multiNum[pickedVal] + " players.\nDo you want to buy more coins?\n")
                                                                                        .setPositiveButton("Buy Coins", new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                                // Opens the coin-purchase screen. The picker choice
                                                                                                // is not applied, and the label keeps its old text.
                                                                                                Intent in = new Intent(getActivity(), buyCoins.class);
                                                                                                startActivity(in);

                                                                                            }
                                                                                        })
                                                                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                                                                // Declining restores the label from the in-memory
                                                                                                // currentplayer count.
                                                                                                if (currentplayer == 1) {
                                                                                                    multiplayerButton.setText(currentplayer + " Player");
                                                                                                } else {
                                                                                                    multiplayerButton.setText(currentplayer + " Players");

                                                                                                }
                                                                                                dialog.cancel();
                                                                                            }
                                                                                        })
                                                                                        .setIcon(R.drawable.rsz_mcpemods2)
                                                                                        .show();
                                                                            }
                                                                            // With enough coins the user confirms, and
                                                                            // changePlayerSlot is called with the "bigger" tag.
                                                                            // The cost itself is not sent in this fragment's
                                                                            // requests.
                                                                            if (tokenInt >= Integer.parseInt(multiCost[pickedVal])) {
                                                                                new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                                                                                        .setTitle("Unlock Multiplayer")
                                                                                        .setMessage("Are you sure you want to unlock " + multiNum[pickedVal] + " Players for " + multiCost[pickedVal] + " Coins?")
                                                                                        .setPositiveButton("Unlock", new DialogInterface.OnClickListener() {
                                                                                            // Confirming runs changePlayerSlot, and on its
                                                                                            // success updateServer with the "bigger" tag, which
                                                                                            // saves the new count.
                                                                                            @Override
                                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                                //adjust player slots, then update the server
                                                                                                changePlayerSlot("bigger");
                                                                                            }
                                                                                        })
                                                                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                                // Declining restores the label from the saved
                                                                                                // "currentplayer" preference, which was written
                                                                                                // before this listener could be reached.
                                                                                                prefData = getActivity().getSharedPreferences("data.conf", Context.MODE_PRIVATE);
                                                                                                String temp = prefData.getString("currentplayer", "");

                                                                                                if (Integer.parseInt(temp) == 1) {
                                                                                                    multiplayerButton.setText(temp + " Player");
                                                                                                } else {
                                                                                                    multiplayerButton.setText(temp + " Players");

                                                                                                }
                                                                                                dialog.cancel();

                                                                                            }
                                                                                        })
                                                                                        .setIcon(R.drawable.rsz_mcpemods2)
                                                                                        .show();
                                                                            }

                                                                        }
                                                                    });
                                                                    // Asks the central host for the coin balance of the
                                                                    // encoded email.
                                                                    taskCheckCoin.execute("http://203.0.113.10/php/countTokens.php?email="+Uri.encode(email));
                                                                    // Each exception type maps to its own toast; none of
                                                                    // them retries.
                                                                    taskCheckCoin.setEachExceptionsHandler(new EachExceptionsHandler() {
                                                                                                               @Override
                                                                                                               public void handleIOException(IOException e) {
                                                                                                                   Toast.makeText(getActivity(), "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                                                                                                               }

                                                                                                               @Override
                                                                                                               public void handleMalformedURLException(MalformedURLException e) {
                                                                                                                   Toast.makeText(getActivity(), "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                                                                                               }

                                                                                                               @Override
                                                                                                               public void handleProtocolException(ProtocolException e) {
                                                                                                                   Toast.makeText(getActivity(), "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                                                                                               }

                                                                                                               @Override
                                                                                                               public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                                                                                                   Toast.makeText(getActivity(), "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                                                                                               }


                                                                                                           }
                                                                    );


                                                                }
                                                            }
                                                        }
                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    // Cancelling the picker restores the label from the
                                                    // saved count.
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        prefData = getActivity().getSharedPreferences("data.conf", Context.MODE_PRIVATE);
                                                        String temp = prefData.getString("currentplayer", "");

                                                        if (Integer.parseInt(temp) == 1) {
                                                            multiplayerButton.setText(temp + " Player");
                                                        } else {
                                                            multiplayerButton.setText(temp + " Players");
                                                        }
                                                        dialog.cancel();
                                                    }
                                                })
                                                .show();

                                    }

                                });

                            } else {
                                // An empty player-data reply leaves the player button without a
                                // click listener.
                                Toast.makeText(getActivity(), "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    // Requests the slot data used above, keyed by the encoded email.
                    taskReturnMultiData.execute("http://203.0.113.10/returnMultiData.php?email="+Uri.encode(email));
                    taskReturnMultiData.setEachExceptionsHandler(new EachExceptionsHandler() {
                                                                     @Override
                                                                     public void handleIOException(IOException e) {
                                                                         Toast.makeText(getActivity(), "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                                                                     }

                                                                     @Override
                                                                     public void handleMalformedURLException(MalformedURLException e) {
                                                                         Toast.makeText(getActivity(), "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                                                     }

                                                                     @Override
                                                                     public void handleProtocolException(ProtocolException e) {
                                                                         Toast.makeText(getActivity(), "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                                                     }

                                                                     @Override
                                                                     public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                                                         Toast.makeText(getActivity(), "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                                                     }


                                                                 }
                    );



                } else {
                    // Shown for an empty server-properties reply. The second request is never
                    // started.
                    Toast.makeText(getActivity(), "There was an error connecting to the server, please try again later", Toast.LENGTH_LONG).show();

                }

            }
        });

        // Logs connectivity only. The request below is sent whether or not a network is available.
        System.out.println("myWorld hasInternet:" + isOnline(getContext()));
        // Starts the request whose callback fills the whole screen.
        readModStatus.execute("http://203.0.113.10/getServerPropertiesJSON.php?email=" + Uri.encode(email));
        readModStatus.setEachExceptionsHandler(new EachExceptionsHandler() {
                                                   @Override
                                                   public void handleIOException(IOException e) {
                                                       Toast.makeText(getActivity(), "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                                                   }

                                                   @Override
                                                   public void handleMalformedURLException(MalformedURLException e) {
                                                       Toast.makeText(getActivity(), "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                                   }

                                                   @Override
                                                   public void handleProtocolException(ProtocolException e) {
                                                       Toast.makeText(getActivity(), "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                                   }

                                                   @Override
                                                   public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                                       Toast.makeText(getActivity(), "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                                   }


                                               }
        );

        // Returns before the reply arrives; the views fill in once the callback runs.
        return myView;
    }


    /**
     * Sends the update request to the user's own host and, on success, dispatches on tag: "world",
     * "survival", "creative", "smaller" or "bigger". An unknown tag does nothing on success, and
     * any failure shows the same reset-world toast whatever the tag.
     */
    public void updateServer(final String tag) {

        System.out.println("this is update Server");

        final PostResponseAsyncTask taskUpdateServer = new PostResponseAsyncTask(getActivity(), "Updating Server...", new AsyncResponse() {

            @Override
            public void processFinish(String s) {
                // The case-insensitive match accepts any reply that contains "updated" anywhere.
                if (s.toLowerCase().contains("updated")) {
                    switch (tag) {
                        case "world":
                            updateServerSuccessAfterLaunchWorld();
                            break;

                        case "survival":
                            updateServerSuccessAfterSurvival();
                            break;

                        case "creative":
                            updateServerSuccessAfterCreative();
                            break;

                        case "smaller":
                            updateServerSuccessAfterChangeSlotSmallerThanMax();
                            break;

                        case "bigger":
                            updateServerSuccessAfterChangeSlotBiggerThanMax();
                            break;

                        default:
                            break;


                    }


                } else {
                    Toast.makeText(getContext(), "There Was a Problem Reseting World. Please Try Again Later", Toast.LENGTH_LONG).show();
                }
            }
        });
        // With no active network the request is never sent, and only a toast appears.
        if (isOnline(getContext())) {
            // Uses the host parsed from the server-properties reply rather than the central host
            // the other requests go to.
            taskUpdateServer.execute("http://" + userIP + "/updateServer.php?email=" + Uri.encode(email));
            taskUpdateServer.setEachExceptionsHandler(new EachExceptionsHandler() {
                                                          @Override
                                                          public void handleIOException(IOException e) {
                                                              Toast.makeText(getActivity(), "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                                                          }

                                                          @Override
                                                          public void handleMalformedURLException(MalformedURLException e) {
                                                              Toast.makeText(getActivity(), "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                                          }

                                                          @Override
                                                          public void handleProtocolException(ProtocolException e) {
                                                              Toast.makeText(getActivity(), "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                                          }

                                                          @Override
                                                          public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                                              Toast.makeText(getActivity(), "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                                          }


                                                      }
            );
        } else {
            Toast.makeText(getActivity(), "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Restyles the controls to the online state after a successful restart.
     */
    public void updateServerSuccessAfterLaunchWorld() {
        //update button to show server already launched.

        System.out.println("This is after update Server after launch world");

        launchWorldButton.setText("Restart World");
        // Color.rgb(41, 196, 172) is the same color as "#29c4ac" below, since 41, 196 and 172 are
        // 0x29, 0xc4 and 0xac.
        launchWorldButton.setBackgroundColor(Color.rgb(41, 196, 172));
        myWorldStatus.setText("Your Minecraft World is Online");
        myWorldStatus.setTextColor(Color.parseColor("#29c4ac"));
        Toast.makeText(getActivity(), "Your World Has Been Updated", Toast.LENGTH_LONG).show();

    }

    /**
     * Checks the survival button so the control matches the mode the server accepted.
     */
    public void updateServerSuccessAfterSurvival() {
        //update is successful, show survival mode
        Toast.makeText(getActivity(), "You are in survival mode", Toast.LENGTH_SHORT).show();
        survivalButton.setChecked(true);
    }

    /**
     * Checks the creative button so the control matches the mode the server accepted.
     */
    public void updateServerSuccessAfterCreative() {
        //update is successful, show creative mode
        Toast.makeText(getActivity(), "You are in creative mode", Toast.LENGTH_LONG).show();
        creativeButton.setChecked(true);
    }

    /**
     * Handles a successful slot change at or below the maximum. changePlayerSlot has already saved
     * "currentplayer", so only the label changes here.
     */
    public void updateServerSuccessAfterChangeSlotSmallerThanMax() {
        //Display change success and update works
        System.out.println("this is after smaller than max");
        Toast.makeText(getActivity(), "Multiplayer Updated", Toast.LENGTH_LONG).show();
        System.out.println("this is picked val:" + pickedVal);

        // The singular label is chosen by comparing the string with "1", not by parsing the count.
        if (multiNum[pickedVal].equals("1")) {
            multiplayerButton.setText(multiNum[pickedVal] + " Player");
        } else {
            multiplayerButton.setText(multiNum[pickedVal] + " Players");
        }
    }

    /**
     * Handles a successful unlock above the maximum. Unlike the "smaller" path, the new count is
     * saved here rather than in changePlayerSlot.
     */
    public void updateServerSuccessAfterChangeSlotBiggerThanMax() {


        System.out.println("this is after Bigger than max");
        Toast.makeText(getActivity(), "Multiplayer Updated", Toast.LENGTH_LONG).show();
        // Always uses the plural label.
        multiplayerButton.setText(multiNum[pickedVal] + " Players");
        // Persists the new count so later cancel handlers restore this value.
        editorData.putString("currentplayer", multiNum[pickedVal]);
        editorData.commit();
        System.out.println("this is picked val:" + pickedVal);

    }

    /**
     * Sends the chosen picker index as "degree", not the player count. For example, choosing "2
     * Players -- Free" sends degree=1. On an "updated" reply it chains to updateServer with the
     * same tag.
     */
    public void changePlayerSlot (final String tag) {
        System.out.println("this is change Player Slot");
        PostResponseAsyncTask changePlayerSlots = new PostResponseAsyncTask(getActivity(), "Updating Player...", new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                // A reply without "updated" ends the chain silently, with no toast.
                if (s.toLowerCase().contains("updated")) {
                    // The count is saved before the server update runs, so the preference holds
                    // the new value even if updateServer's reply then fails.
                    if (tag.contains("smaller") ) {
                        editorData.putString("currentplayer", multiNum[pickedVal]);
                        editorData.commit();
                        updateServer("smaller");


                    }
                    // For "bigger" the count is saved only after updateServer succeeds, in
                    // updateServerSuccessAfterChangeSlotBiggerThanMax.
                    if (tag.contains("bigger")) {
                        updateServer("bigger");
                    }
                }
            }
        });
        // Goes to the user's own host, so userIP must already be parsed.
        changePlayerSlots.execute("http://"+userIP+"/changePlayerSlots.php?email="+Uri.encode(email)+"&degree="+pickedVal);
        changePlayerSlots.setEachExceptionsHandler(new EachExceptionsHandler() {
                                                       @Override
                                                       public void handleIOException(IOException e) {
                                                           Toast.makeText(getActivity(), "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                                                       }

                                                       @Override
                                                       public void handleMalformedURLException(MalformedURLException e) {
                                                           Toast.makeText(getActivity(), "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                                                       }

                                                       @Override
                                                       public void handleProtocolException(ProtocolException e) {
                                                           Toast.makeText(getActivity(), "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                                                       }

                                                       @Override
                                                       public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                                           Toast.makeText(getActivity(), "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                                                       }


                                                   }
        );

    }

    /**
     * Posts the mode name ("survival" or "creative") with first=0 to the central host. On an
     * "updated" reply it chains to updateServer with the same tag, whose handler checks the
     * matching radio button.
     */
    public void setGameMode(final String tag) {

        PostResponseAsyncTask taskSetGameMode = new PostResponseAsyncTask(getActivity(), "Changing Game Mode...", new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                if (s.toLowerCase().contains("updated")) {
                    //game mode saved, now update the server
                    updateServer(tag);

                } else {
                    Toast.makeText(getActivity(), "There was an error updating game mode", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Offline devices get a toast and no request.
        if (isOnline(getContext())) {
            taskSetGameMode.execute("http://203.0.113.10/php/setMode.php?email=" + Uri.encode(email) + "&mode=" + tag + "&first=0");
            taskSetGameMode.setEachExceptionsHandler(new EachExceptionsHandler() {
                @Override
                public void handleIOException(IOException e) {
                    Toast.makeText(getActivity(), "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleMalformedURLException(MalformedURLException e) {
                    Toast.makeText(getActivity(), "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleProtocolException(ProtocolException e) {
                    Toast.makeText(getActivity(), "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                    Toast.makeText(getActivity(), "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
                }


            }
            );

        } else{
            Toast.makeText(getActivity(), "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Attaches the reply's statuses to the cached mod, map and mini-game lists, drops items that
     * should not show, and binds each list to its own list view and detail screen. It reads the
     * status lists, so it must run after the server-properties reply is parsed.
     */
    public void displayInstalledFeatures() {

        // An empty cache string skips parsing, so the field keeps its earlier contents, initially
        // an empty list.
        if (!JSONmodStr.equals("")) {
            userList = new JsonConverter<myModItemComponents>().toArrayList(JSONmodStr, myModItemComponents.class);

            // Item i reads status i + 1, so each status list needs at least one more entry than
            // its item list.
            for (int i = 0; i < userList.size(); i++) {
                //status list is offset by one
                userList.get(i).status = modStatus.get(i+1).status;
            } ;

        }

        // Maps follow the same offset rule as mods.
        if (!JSONmapStr.equals("")) {

            mapList = new JsonConverter<myMapItemComponents>().toArrayList(JSONmapStr, myMapItemComponents.class);

            for (int i = 0; i < mapList.size(); i++) {
                //status list is offset by one
                mapList.get(i).status = mapStatus.get(i+1).status;
            } ;
        }
        if (!JSONminiGameStr.equals("")) {

            miniGameList = new JsonConverter<myMiniGameItemComponent>().toArrayList(JSONminiGameStr, myMiniGameItemComponent.class);

            // Mini games follow the same offset rule and also print each name to standard output.
            for (int i = 0; i < miniGameList.size(); i++) {
                //status list is offset by one
                System.out.println("This is the mini game:"+miniGameList.get(i).myMiniGameName);
                miniGameList.get(i).status = miniGameStatus.get(i+1).status;
            } ;
        }

        // Walks backward so removing an item never shifts an index not yet visited.
        for (int i = userList.size()-1; i >= 0; i--) {
            //drop items not yet active or marked to skip
            if (userList.get(i).status < 2 || userList.get(i).skip == 1) {
                // Keeps mods whose status is 2 or more and whose skip flag is not 1.
                userList.remove(i);
            }
        }

        for(int i = mapList.size()-1; i >= 0; i--) {
            // Maps use the same rule, reading the myMapSkip flag.
            if(mapList.get(i).status < 2 || mapList.get(i).myMapSkip == 1) {
                mapList.remove(i);
            }
        }
        for(int i = miniGameList.size()-1; i >= 0; i--) {
            // Keeps only mini games whose status is 2 or more; no skip flag is read for them.
            if(miniGameList.get(i).status <2 || miniGameList.get(i).status == 1) {
                miniGameList.remove(i);
            }

        }



        //This will be dynamic. The more mods user installed the more items are built here
        BindDictionary<myModItemComponents> dict = new BindDictionary<>();
        // Each dictionary maps extractors onto view ids in that list's row layout, one dictionary
        // per list.
        BindDictionary<myMapItemComponents> dict2 = new BindDictionary<>();
        BindDictionary<myMiniGameItemComponent> dict3 = new BindDictionary<>();
        // Row title is the mod name.
        dict.addStringField(R.id.MWName, new StringExtractor<myModItemComponents>() {
            @Override
            public String getStringValue(myModItemComponents item, int position) {
                return item.myModName;
            }
        });

        // The image URL is pulled per row and handed to Ion, which loads it into the row's
        // ImageView asynchronously.
        dict.addDynamicImageField(R.id.MWImageUrl, new StringExtractor<myModItemComponents>() {
            @Override
            public String getStringValue(myModItemComponents item, int position) {
                return item.myModImageurl;
            }
        }, new DynamicImageLoader() {
            @Override
            public void loadImage(String url, ImageView imageView) {
                Ion.with(imageView).load(url);
            }
        });

        // Map LIST VIEW
        dict2.addStringField(R.id.MWmapName, new StringExtractor<myMapItemComponents>() {
            @Override
            public String getStringValue(myMapItemComponents item, int position) {
                return item.myMapName;
            }
        });

        dict2.addDynamicImageField(R.id.MWmapImageURL, new StringExtractor<myMapItemComponents>() {
            @Override
            public String getStringValue(myMapItemComponents item, int position) {
                return item.myMapImageUrl1;
            }
        }, new DynamicImageLoader() {
            @Override
            public void loadImage(String url, ImageView imageView) {
                Ion.with(imageView).load(url);
            }
        });


        //MINI GAME LIST VIEW
        dict3.addStringField(R.id.MWminiGameName, new StringExtractor<myMiniGameItemComponent>() {
            @Override
            public String getStringValue(myMiniGameItemComponent item, int position) {
                return item.myMiniGameName;
            }
        });

        dict3.addDynamicImageField(R.id.MWminiGameImageURL, new StringExtractor<myMiniGameItemComponent>() {
            @Override
            public String getStringValue(myMiniGameItemComponent item, int position) {
                return item.myMiniGameImageUrl1;
            }
        }, new DynamicImageLoader() {
            @Override
            public void loadImage(String url, ImageView imageView) {
                Ion.with(imageView).load(url);
            }
        });


        // The cast relies on these lists being ArrayLists. Both the field initializers and
        // JsonConverter.toArrayList supply them.
        FunDapter<myModItemComponents> adapter = new FunDapter<myModItemComponents>(getActivity(), (ArrayList<myModItemComponents>) userList, R.layout.item_in_my_world, dict);
        myWorldListView = myView.findViewById(R.id.MyWorldModListView);
        myWorldListView.setAdapter(adapter);

        // Opens the mod detail screen with the user's email and the tapped item.
        myWorldListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // The adapter shows this same filtered list, so the row position indexes
                        // it directly.
                        myModItemComponents selectedItem = userList.get(position);
                        Intent intent = new Intent(getActivity(), myModDetail.class);
                        intent.putExtra("email", email);
                        intent.putExtra("item", selectedItem);
                        startActivity(intent);
                    }
                });

        FunDapter<myMapItemComponents> adapter2 = new FunDapter<myMapItemComponents>(getActivity(), (ArrayList<myMapItemComponents>) mapList, R.layout.map_in_my_world, dict2);
        myWorldMapListView = myView.findViewById(R.id.MyWorldMapListView);
        myWorldMapListView.setAdapter(adapter2);

        myWorldMapListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        myMapItemComponents selectedItem = mapList.get(position);
                        Intent intent = new Intent(getActivity(), myMapDetail.class);
                        intent.putExtra("email", email);
                        intent.putExtra("item", selectedItem);
                        startActivity(intent);
                    }
                });

        FunDapter<myMiniGameItemComponent> adapter3 = new FunDapter<myMiniGameItemComponent>(getActivity(), (ArrayList<myMiniGameItemComponent>) miniGameList, R.layout.mini_game_in_my_world, dict3);
        myWorldMiniGameListView = myView.findViewById(R.id.MyWorldMiniGameListView);
        myWorldMiniGameListView.setAdapter(adapter3);

        myWorldMiniGameListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        myMiniGameItemComponent selectedItem = miniGameList.get(position);
                        Intent intent = new Intent(getActivity(), myMiniGameDetail.class);
                        intent.putExtra("email", email);
                        intent.putExtra("item", selectedItem);
                        startActivity(intent);
                    }
                });





    }

    //check for online before doing anything
    public static boolean isOnline(Context context) {
        // Reports true only when an active network exists and is connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and the first
        // condition handles that.
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }


    /**
     * Turns a comma-separated run of key:value pairs into a JSON array of status objects. The text
     * after the first colon of each piece becomes the status. For example, [{"a":2,"b":3 becomes
     * [{ "status":2},{ "status":3}].
     */
    public String getStatusJSONStr (String JsonString) {

        String resultSTR = "";

        // Sized by character count, which is at least the number of pieces; only the first
        // temp.length slots are filled.
        String[] result = new String[JsonString.length()];

        // A positive limit keeps trailing empty pieces, and the string length caps the count only
        // when the input is nothing but commas.
        String[] temp = JsonString.split(",",JsonString.length());
        for (int i=0;i<temp.length;i++) {
            //keep the value after the first :
            temp[i] = temp[i].substring(temp[i].indexOf(":")+1);

            // A piece with no colon gives indexOf -1, so substring(0) keeps the whole piece as the
            // value.
            result[i] = "{ \"status\":" + temp[i] + "},";

            resultSTR += result[i];

        }
        //delete the extra , at the last JSON block
        if (resultSTR != null && resultSTR.length() > 0) {
            // Removes the comma left after the last object before the brackets are added.
            resultSTR = resultSTR.substring(0, resultSTR.length() - 1);
        }

        return "[" + resultSTR  + "]";
    }

    /**
     * Returns the value after the first colon of each comma-separated piece, with quotes, braces,
     * brackets and spaces removed. For example, [{"4":"10","6":"20"}] gives 10 and 20.
     */
    public String[] getMultipCost(String JsonString) {
        // The colon count sets both the array size and the split limit, so one key:value pair per
        // piece is assumed.
        int colonCount=0;
        for (int i = 0; i < JsonString.length(); i++) {
            if (JsonString.charAt(i) == ':') {
                colonCount++;
            }
        }
        // If there are fewer pieces than colons, the trailing slots of the result stay null.
        String[] result = new String[colonCount];
        // With the limit at the colon count, any extra commas stay inside the last piece.
        String[] temp = JsonString.split(",",colonCount);

        for (int i = 0; i < temp.length; i++) {
            //keep the value after the first :
            temp[i] = temp[i].substring(temp[i].indexOf(":") + 1);
            // The character class strips double quotes, curly braces, square brackets and spaces,
            // leaving the bare value.
            result[i] = temp[i].replaceAll("[\"\\{\\}\\[\\] ]", "");
        }
        return result;

    }


    /**
     * Mirrors getMultipCost but keeps the text before the first colon. For example,
     * [{"4":"10","6":"20"}] gives 4 and 6, and these counts line up index by index with the costs.
     */
    public String[] getMultiNumArray (String JsonString) {

        int colonCount=0;
        for (int i = 0; i < JsonString.length(); i++) {
            if (JsonString.charAt(i) == ':') {
                colonCount++;
            }
        }
        // Sized by the colon count, as in getMultipCost, so the two arrays have the same length
        // for the same reply.
        String[] result = new String[colonCount];
        String[] temp = JsonString.split(",",colonCount);

        for (int i = 0; i < temp.length; i++) {
            //keep the key before the first :
            temp[i] = temp[i].substring(0, temp[i].indexOf(":"));

            // Each piece must contain a colon, since substring(0, -1) throws. The same character
            // class then strips the key down to its bare text.
            result[i] = temp[i].replaceAll("[\"\\{\\}\\[\\] ]", "");
        }
        return result;
    }





}
