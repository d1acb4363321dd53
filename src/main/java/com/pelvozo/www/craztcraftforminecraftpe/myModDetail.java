/*
 * Shows an installed mod: after super.onCreate it reads the myModItemComponents "item" extra and
 * passes its name and image URL to showItem.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import android.os.Bundle;

import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.myModItemComponents;

public class myModDetail extends installedItemDetail {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myModItemComponents item = (myModItemComponents) getIntent().getSerializableExtra("item");
        showItem(item.myModName, item.myModImageurl);
    }
}
