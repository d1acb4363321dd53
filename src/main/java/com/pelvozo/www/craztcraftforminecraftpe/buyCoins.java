/*
 * Shows the user's coin count and a list of coin packs read from the coin_packs resource. Opening
 * the screen asks countTokens.php for the count. Tapping a pack calls BillingStandIn.purchase with
 * that pack's product id and, only when it returns true, asks addTokens.php to credit the coins.
 * Both requests go through sendCoinRequest, and each answer replaces the count on screen.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;

import billing.BillingStandIn;

/*
    The user's coins, and the coin packs to buy through the store's billing.
 */
public class buyCoins extends AppCompatActivity {

    /**
     * Read once in onCreate from login.conf and used in both request URLs.
     */
    private String email;
    private TextView coinCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_coins);

        email = getSharedPreferences("login.conf", MODE_PRIVATE).getString("email", "");
        coinCount = findViewById(R.id.coinCount);

        // This array is final so the click listener can index it by the tapped position; packNames
        // is built in the same order, so the positions match.
        final int[] packs = getResources().getIntArray(R.array.coin_packs);
        String[] packNames = new String[packs.length];
        for (int i = 0; i < packs.length; i++) {
            packNames[i] = packs[i] + " Coins";
        }
        ListView coinPackList = findViewById(R.id.coinPackList);
        coinPackList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, packNames));
        coinPackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The product id is "coins_" plus the pack size, so a pack of 100 gives
                // "coins_100".
                if (BillingStandIn.purchase("coins_" + packs[position])) {
                    // paid: credit the pack's coins to the user's account
                    sendCoinRequest("http://203.0.113.10/php/addTokens.php?email=" + Uri.encode(email) + "&tokens=" + packs[position]);
                } else {
                    Toast.makeText(buyCoins.this, "The purchase was not completed", Toast.LENGTH_LONG).show();
                }
            }
        });

        sendCoinRequest("http://203.0.113.10/php/countTokens.php?email=" + Uri.encode(email));
    }

    // both answers read "tokens = N"
    private void sendCoinRequest(String url) {
        PostResponseAsyncTask taskCoins = new PostResponseAsyncTask(this, "Getting Coins...", new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                // Keeps the trimmed text after the first "=", so "tokens = 100" shows as "Coins:
                // 100"; with no "=" in the answer, indexOf gives -1 and the whole answer is shown.
                coinCount.setText("Coins: " + s.substring(s.indexOf("=") + 1).trim());
            }
        });
        // When the device is offline, the count is neither fetched nor credited, even after a paid
        // purchase.
        if (Launcher.isOnline(getApplicationContext())) {
            taskCoins.execute(url);
            taskCoins.setEachExceptionsHandler(new RequestErrorToasts(this));
        } else {
            Toast.makeText(this, "There was an error retrieving data. Please check your Internet connection and try again later.", Toast.LENGTH_LONG).show();
        }
    }
}
