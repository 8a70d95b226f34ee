/*
 * Shows the privacy policy screen: an HTML raw resource is read into a WebView, and buttons rate
 * or share an app on the Play Store. The toolbar and web view are checked for null, but the layout
 * must contain rate_us.
 */
package com.weldevio.shriramrakshastotram;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Policy extends AppCompatActivity {

    /**
     * Copies the resource one byte at a time. On an IOException it logs and returns whatever was
     * read before the failure; toString decodes the bytes with the platform default charset.
     */
    private String readTextFromResource(int resourceId) {
        InputStream raw = this.getResources().openRawResource(resourceId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int i = 0;
        try {
            i = raw.read();
            while (i != -1) {
                stream.write(i);
                i = raw.read();
            }
            raw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } return stream.toString();
    }






    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        Toolbar toolbar = findViewById(R.id.mine_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Privacy Policy");
        }
        setSupportActionBar(toolbar);
        WebView webView = findViewById(R.id.webView);
        if (webView != null) {
            webView.loadData(readTextFromResource(R.raw.policy), "text/html", "utf-8");
        }
        findViewById(R.id.rate_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateus();
            }
        });

    }



    /**
     * Opens the store listing through the market scheme; with no app to handle it, startActivity
     * throws ActivityNotFoundException.
     */
    protected void rateus() {
        Uri uri = Uri.parse("market://details?id=com.weldevio.morningmantra");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);


    }



    /**
     * Builds a plain-text share with a subject and a download line, and lets the user pick the
     * target app from a chooser.
     */
    public void shareus(View view) {

        String dynamicLink = "Morning Mantra ";
        String dynamicLink1 = "Melodious Mantras download :- https://play.google.com/store/apps/details?id=com.weldevio.morningmantra";


        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, dynamicLink);

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, dynamicLink1);
        overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_in_bottom);
        startActivity(Intent.createChooser(sharingIntent, "Share App through"));

    }

}
