/*
 * Builds a padded text view in code, with no layout file, showing the app name and the installed
 * version name, and makes that view the whole screen.
 */
package com.weldevio.shriramrakshastotram;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's name and version.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setPadding(48, 48, 48, 48);
        about.setTextSize(20);
        // Stays empty if the package lookup fails, so the text then ends with "Version " and
        // nothing after it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        about.setText(getString(R.string.app_name) + "\nVersion " + version);
        setContentView(about);
    }
}
