/*
 * Shows a fixed series of ten zoomable tutorial images. onCreate inflates the instructions layout,
 * then binds each SubsamplingScaleImageView slot to its view ID and loads it from the numbered PNG
 * of the same index in the app's assets. Nothing happens after onCreate.
 */
package com.pelvozo.www.craztcraftforminecraftpe.LFU_JavaFiles;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.pelvozo.www.craztcraftforminecraftpe.R;

public class AppInstructionsActivity extends AppCompatActivity {

    /**
     * Each field pairs by index with view ID tutorialN and asset tut_imageN.png. Adding a step
     * needs a layout view, an asset file and a matching binding below.
     */
    private SubsamplingScaleImageView tutorial0, tutorial1, tutorial2, tutorial3, tutorial4, tutorial5,
                tutorial6, tutorial7, tutorial8, tutorial9;
    private int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because findViewById searches the content view and returns
        // null before it exists, so setImage would throw.
        setContentView(R.layout.activity_app_instructions);

        tutorial0 = findViewById(R.id.tutorial0);
        // ImageSource.asset names a file in the assets folder, so the string must match the file
        // name exactly. The view decodes the image itself, which lets a large picture be zoomed
        // without loading it whole.
        tutorial0.setImage(ImageSource.asset("tut_image0.png"));

        tutorial1 = findViewById(R.id.tutorial1);
        tutorial1.setImage(ImageSource.asset("tut_image1.png"));

        tutorial2 = findViewById(R.id.tutorial2);
        tutorial2.setImage(ImageSource.asset("tut_image2.png"));

        tutorial3 = findViewById(R.id.tutorial3);
        tutorial3.setImage(ImageSource.asset("tut_image3.png"));

        tutorial4 = findViewById(R.id.tutorial4);
        tutorial4.setImage(ImageSource.asset("tut_image4.png"));

        tutorial5 = findViewById(R.id.tutorial5);
        tutorial5.setImage(ImageSource.asset("tut_image5.png"));

        tutorial6 = findViewById(R.id.tutorial6);
        tutorial6.setImage(ImageSource.asset("tut_image6.png"));

        tutorial7 = findViewById(R.id.tutorial7);
        tutorial7.setImage(ImageSource.asset("tut_image7.png"));

        tutorial8 = findViewById(R.id.tutorial8);
        tutorial8.setImage(ImageSource.asset("tut_image8.png"));

        tutorial9 = findViewById(R.id.tutorial9);
        tutorial9.setImage(ImageSource.asset("tut_image9.png"));
    }
}
