/*
 * Shows an installed map: after super.onCreate it reads the myMapItemComponents "item" extra and
 * passes its name and first image URL to showItem.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import android.os.Bundle;

import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.myMapItemComponents;

public class myMapDetail extends installedItemDetail {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myMapItemComponents item = (myMapItemComponents) getIntent().getSerializableExtra("item");
        showItem(item.myMapName, item.myMapImageUrl1);
    }
}
