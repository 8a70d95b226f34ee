/*
 * Fills the title and text views from the launching intent, then streams the "url" extra with a
 * MediaPlayer that starts itself once preparation finishes. The play and pause buttons drive that
 * same player, and onDestroy releases it.
 */
package com.weldevio.shriramrakshastotram;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

/**
 * Shows the "name" and "text" extras and streams "url", unless it is "none", which hides the
 * player.
 */
public class URLStutiActivity extends AppCompatActivity {

    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.url_stuti);
        ((TextView) findViewById(R.id.stuti_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.stuti_text)).setText(getIntent().getStringExtra("text"));
        String url = getIntent().getStringExtra("url");
        if ("none".equals(url)) {
            findViewById(R.id.player).setVisibility(View.GONE);
            // Returning here leaves mp null and the buttons without listeners, which is why
            // onDestroy checks mp for null.
            return;
        }
        mp = new MediaPlayer();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        });
        try {
            mp.setDataSource(url);
            // prepareAsync returns at once and playback begins in onPrepared, so the UI thread is
            // not held while the stream buffers.
            mp.prepareAsync();
        } catch (IOException e) {
            Toast.makeText(this, "Error " + e, Toast.LENGTH_SHORT).show();
        }
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mp.start();
            }
        });
        findViewById(R.id.pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a playing player is paused, so a click before playback starts never calls
                // pause in a state MediaPlayer rejects.
                if (mp.isPlaying()) {
                    mp.pause();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mp != null) {
            mp.release();
        }
        super.onDestroy();
    }
}
