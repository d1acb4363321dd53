/*
 * Builds the store list from the mods catalog saved under JSONmods, then asks the server for the
 * user's properties and copies each mod's status into the rows, refreshing the adapter afterwards.
 * The same myWorldFragment instance parses that answer with getStatusJSONStr and is placed in
 * homeMyWorld on a first creation only. A tap on a row opens itemDetail for a free mod, or
 * itemDetailPRM with a copied premiumModItemComponent for one that costs coins. The options menu
 * opens the instructions or the contact screen.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.amigold.fundapter.BindDictionary;
import com.amigold.fundapter.FunDapter;
import com.amigold.fundapter.extractors.StringExtractor;
import com.amigold.fundapter.interfaces.DynamicImageLoader;
import com.kosalgeek.android.json.JsonConverter;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;
import com.koushikdutta.ion.Ion;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.JSONmodComponent;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.listView_home_itemComponents;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.premiumModItemComponent;
import com.pelvozo.www.craztcraftforminecraftpe.FragmentJavaFiles.myWorldFragment;
import com.pelvozo.www.craztcraftforminecraftpe.LFU_JavaFiles.AppInstructionsActivity;
import com.pelvozo.www.craztcraftforminecraftpe.LFU_JavaFiles.ContactUsActivity;

import java.util.ArrayList;
import java.util.List;

/*
    The home screen: the mods of the stored catalog with the user's status for each, and My World.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * The list starts empty so the adapter has one even when no catalog is stored; a stored
     * catalog replaces the list object, so the adapter must be built after that step.
     */
    private ArrayList<listView_home_itemComponents> modList = new ArrayList<>();
    /**
     * Made together with the activity so the status callback can reach getStatusJSONStr; the
     * fragment manager attaches it only when the activity is first created.
     */
    private myWorldFragment myWorld = new myWorldFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // This email was saved by logIn; when no login is saved, the empty default is sent in the
        // query.
        String email = getSharedPreferences("login.conf", MODE_PRIVATE).getString("email", "");
        String JSONmodStr = getSharedPreferences("data.conf", MODE_PRIVATE).getString("JSONmods", "");
        // With no stored catalog the list stays empty, and the status loop below then does
        // nothing.
        if (!JSONmodStr.equals("")) {
            modList = new JsonConverter<listView_home_itemComponents>().toArrayList(JSONmodStr, listView_home_itemComponents.class);
        }

        // each row: the mod's name with its price or status, and its image
        BindDictionary<listView_home_itemComponents> dict = new BindDictionary<>();
        dict.addStringField(R.id.MWName, new StringExtractor<listView_home_itemComponents>() {
            @Override
            public String getStringValue(listView_home_itemComponents item, int position) {
                // For example, tokenCost 50 with status 0 gives "Dragon Riders -- 50 Coins", while
                // a status of 1 or 2 shows in place of the price.
                String price = item.tokenCost == 0 ? "Free" : item.tokenCost + " Coins";
                return item.name + " -- " + (item.status == 2 ? "Installed" : item.status == 1 ? "Unlocked" : price);
            }
        });
        dict.addDynamicImageField(R.id.MWImageUrl, new StringExtractor<listView_home_itemComponents>() {
            @Override
            public String getStringValue(listView_home_itemComponents item, int position) {
                return item.imageurl;
            }
        }, new DynamicImageLoader() {
            @Override
            public void loadImage(String url, ImageView imageView) {
                // Ion loads the URL into the row's view without blocking, so a row can appear
                // before its image does.
                Ion.with(imageView).load(url);
            }
        });
        // The adapter is final so the status callback can call notifyDataSetChanged on it; it
        // shows the same list object that the loop below changes.
        final FunDapter<listView_home_itemComponents> adapter = new FunDapter<>(this, modList, R.layout.item_in_my_world, dict);
        ListView homeListView = findViewById(R.id.homeModListView);
        homeListView.setAdapter(adapter);

        // a free mod opens itemDetail, one that costs coins itemDetailPRM
        homeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object comes from the field list that the adapter shows, so the position
                // maps straight to a catalog entry.
                listView_home_itemComponents item = modList.get(position);
                // The branch goes by price alone, so a costly mod opens itemDetailPRM even once it
                // is bought or installed.
                if (item.tokenCost == 0) {
                    startActivity(new Intent(HomeActivity.this, itemDetail.class).putExtra("item", item));
                } else {
                    // itemDetailPRM reads a premiumModItemComponent, so each field, status
                    // included, is copied across under its PRM name.
                    premiumModItemComponent premium = new premiumModItemComponent();
                    premium.PRMname = item.name;
                    premium.PRMdescription = item.description;
                    premium.PRMimageurl = item.imageurl;
                    premium.PRMtokenCost = item.tokenCost;
                    premium.PRMModID = item.modID;
                    premium.PRMstatus = item.status;
                    startActivity(new Intent(HomeActivity.this, itemDetailPRM.class).putExtra("item", premium));
                }
            }
        });

        // the user's status for each mod: the mods block of the server properties, offset by one
        PostResponseAsyncTask taskModStatus = new PostResponseAsyncTask(this, new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                // An empty answer leaves every row with the status it had in the stored catalog.
                if (!s.equals("")) {
                    // The limit of 5 keeps at most five pieces, and index 1 is the text between
                    // the first and second "},". For example, "{a},{b},{c}" gives "{a", "{b" and
                    // "{c}", so this takes "{b".
                    String modBlock = s.split("\\},", 5)[1];
                    List<JSONmodComponent> modStatus = new JsonConverter<JSONmodComponent>()
                            .toArrayList(myWorld.getStatusJSONStr(modBlock), JSONmodComponent.class);
                    // Row i takes status entry i + 1, so the first entry is skipped and a catalog
                    // of three mods needs four entries. For example, entries [x, 0, 2, 1] give
                    // rows 0, 2 and 1.
                    for (int i = 0; i < modList.size(); i++) {
                        modList.get(i).status = modStatus.get(i + 1).status;
                    }
                    // The rows were changed in place, so the list shows the new statuses only
                    // after this call.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // When the device is offline, only the toast shows and every row keeps its stored status.
        if (Launcher.isOnline(getApplicationContext())) {
            taskModStatus.execute("http://203.0.113.10/getServerPropertiesJSON.php?email=" + Uri.encode(email));
            taskModStatus.setEachExceptionsHandler(new RequestErrorToasts(this));
        } else {
            Toast.makeText(this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
        }

        // On a re-creation the fragment manager restores the fragment it already holds, so adding
        // one again would put a second My World on the page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.homeMyWorld, myWorld).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onOptionsItemSelected tells these two items apart only by their ids, 1 and 2.
        menu.add(Menu.NONE, 1, Menu.NONE, "Instructions");
        menu.add(Menu.NONE, 2, Menu.NONE, "Contact Us");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any id other than 1 opens ContactUsActivity.
        startActivity(new Intent(this, item.getItemId() == 1 ? AppInstructionsActivity.class : ContactUsActivity.class));
        return true;
    }
}
