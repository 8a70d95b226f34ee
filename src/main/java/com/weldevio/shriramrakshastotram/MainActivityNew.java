/*
 * Inflates the home layout, adds StartingScreenFragment to its container and opens the Policy
 * screen when the privacy link is clicked.
 */
package com.weldevio.shriramrakshastotram;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen opened by the splash: hosts StartingScreenFragment and links to the privacy policy.
 */
public class MainActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        // Added only on a fresh start; after recreation the framework restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.home_container, new StartingScreenFragment()).commit();
        }
        findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivityNew.this, Policy.class));
            }
        });
    }
}
