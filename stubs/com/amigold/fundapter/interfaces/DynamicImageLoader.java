// Small replacement for the FunDapter library: loads an image URL into an ImageView.
package com.amigold.fundapter.interfaces;

import android.widget.ImageView;

public interface DynamicImageLoader {
    void loadImage(String url, ImageView view);
}
