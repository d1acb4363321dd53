/*
 * Base screen for installed items: each subclass reads its own item type from the Intent and
 * passes the item's name and image URL to showItem. showItem then sets the layout, the action bar
 * title, the name text and the image.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

/*
    The screen of an installed mod, map or mini game tapped in My World: its name and image.
 */
public class installedItemDetail extends AppCompatActivity {

    protected void showItem(String name, String imageUrl) {
        setContentView(R.layout.activity_installed_item_detail);
        getSupportActionBar().setTitle(name);
        ((TextView) findViewById(R.id.installedItemName)).setText(name);
        Ion.with((ImageView) findViewById(R.id.installedItemImageView)).load(imageUrl);
    }
}
