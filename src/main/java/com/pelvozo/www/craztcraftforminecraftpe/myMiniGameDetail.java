/*
 * Shows an installed mini game: after super.onCreate it reads the myMiniGameItemComponent "item"
 * extra and passes its name and first image URL to showItem.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import android.os.Bundle;

import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.myMiniGameItemComponent;

public class myMiniGameDetail extends installedItemDetail {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myMiniGameItemComponent item = (myMiniGameItemComponent) getIntent().getSerializableExtra("item");
        showItem(item.myMiniGameName, item.myMiniGameImageUrl1);
    }
}
