/*
 * Plain screen that shows the stored interstitial if one is loaded, loads its banner, and closes
 * when the back_exit image is tapped.
 */
package com.weldevio.shriramrakshastotram;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class RamNames extends AppCompatActivity {


    /**
     * The layout must contain back_exit; finish closes only this screen.
     */
    public void setupBackExit() {
        ImageView imgOut = findViewById(R.id.back_exit);
        imgOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram_names);

        Methods.mobileAds.ShowFullAds(this);
        Methods.mobileAds.hideBannerAds(this);


        setupBackExit();

     }



    @Override
    protected void onDestroy() {
        super.onDestroy();

     }


    }
