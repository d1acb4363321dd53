/*
 * One store row, Serializable so HomeActivity can put it whole in the Intent for itemDetail;
 * HomeActivity overwrites its status from the server.
 */
package com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles;

import java.io.Serializable;

// A mod of the store list, filled from the mods catalog (returnModsJSON.php) by key name
public class listView_home_itemComponents implements Serializable {
    public String name, description, imageurl;
    public int modID, purchasecount, tokenCost, status;
}
