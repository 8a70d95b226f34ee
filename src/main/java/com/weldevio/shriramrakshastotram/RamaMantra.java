/*
 * Plays a mantra recording a chosen number of times in a row and shows progress as total/played.
 * The spinner picks the total; onItemSelected resets the player and counter and binds play to one
 * of the timesN methods, whose click starts playMantra and installs a completion listener that
 * rewinds and replays until the total is reached. A phone-state listener pauses the shared player
 * during calls and resumes it afterwards, and a button sets a bundled image as wallpaper. The
 * player is a static field, so it outlives this activity; the back button and the back-press path
 * release it.
 */
package com.weldevio.shriramrakshastotram;

import android.app.WallpaperManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

public class RamaMantra extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Static and created idle when the class loads, so every instance shares it; release leaves
     * the reference in place, and each later selection or play replaces it.
     */
    public static MediaPlayer mp = new MediaPlayer();
    String categories [];
    String abouts [];
    String name [];
    String topname [];
    private static long back_pressed;
    /**
     * Shows total/played, e.g. 21/1 while the first of 21 plays runs.
     */
    TextView counterbutton ;
    ImageButton play;
    ImageButton pause ;
    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;
    /**
     * Set only when a call pauses playback, so an IDLE report resumes only what the call paused,
     * not on every idle report.
     */
    private boolean ongoingCall = false;
    /**
     * Registers for call-state changes; updates keep coming until callUnregister passes
     * LISTEN_NONE with this same listener.
     */
    private void callStateListener() {
        telephonyManager =  ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        // Pause playback during a call and resume it once the call ends
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // RINGING falls through to OFFHOOK: both pause a playing player and then mark the
                // call as ongoing.
                switch (state) {
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        case TelephonyManager.CALL_STATE_RINGING:
                        // Only a playing player is paused and flagged, so a call that comes while
                        // playback is paused or stopped leaves it off afterwards.
                        if (mp != null && mp.isPlaying()) {
                            mp.pause();
                            ongoingCall = true;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (ongoingCall) {
                            ongoingCall = false;
                            if (mp != null) {
                                // Resumes from the position where the call paused it.
                                mp.start();
                            }
                        }
                        break;
                }
            }
        };



        telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rama_mantra);
        // Banner first, then the interstitial if one is already loaded.
        Methods.mobileAds.hideBannerAds(this);
        Methods.mobileAds.ShowFullAds(this);
        // Registered once per onCreate. The back button, back press and onDestroy unregister it.
        callStateListener();
        ImageButton imageButton = findViewById(R.id.back_button);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                // Audio stops here, since onDestroy does not release the player.
                if (mp != null) {
                    mp.release();
                }
                callUnregister();
                finish();
            }
        });


         final WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());

        play = findViewById(R.id.playme);
        pause = findViewById(R.id.pauseme);
        ImageButton change = findViewById(R.id.click);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Sets the system wallpaper from the bundled drawable; an IOException only
                    // shows an error toast.
                    myWallpaperManager.setResource(R.drawable.ramshiv);
                    Toast.makeText(RamaMantra.this, "Wallpaper Set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(RamaMantra.this, "Error set as wallpaper", Toast.LENGTH_SHORT).show();
                }
            }
        });
        counterbutton = findViewById(R.id.counterbutton);

        // A null spinner skips both listener and adapter, leaving play unbound, since only
        // onItemSelected binds it.
        Spinner spinner =findViewById(R.id.spinner);
        if (spinner != null) {
            spinner.setOnItemSelectedListener(this);
        }

         // Label order must match the switch positions in onItemSelected: 0 is 11 times, 4 is 108
         // times.
         categories = new String[5];
        categories[0] = "11 times";
        categories[1] = "21 times";
        categories[2] = "28 times";
        categories[3] = "51 times";
        categories[4] = "108 times";

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item,categories);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (spinner != null) {
            spinner.setAdapter(adapter);
        }

    }




    /**
     * Releases the current player and creates a fresh one from the raw clip on each call, so
     * another tap on play restarts the run from its first repetition.
     */
    private void playMantra() {
         if (mp != null) {
            mp.release();
        }

      mp = MediaPlayer.create(this, R.raw.shreeram);
        mp.start();
        // Rebound to each new player; it does nothing unless audio is playing.
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (mp != null && mp.isPlaying()) {
                    mp.pause();
                }
            }
        });
    }


    /**
     * The spinner reports position 0 when it is first laid out, so 11 repetitions is the default.
     * A selection releases the current player, leaves an idle one in its place and resets the
     * counter, but only rebinds play; playback waits for a tap.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        parent.getItemAtPosition(position).toString();
        // Cases differ only in the total shown and which timesN binds play; any other position
        // does nothing.
        switch (position) {
            case 0:
                if (mp != null) {
                    mp.release();
                    mp = new MediaPlayer();
                    // N/0 means none of the N plays has started yet.
                    counterbutton.setText("11/0");
                }
                times11();
                break;
            case 1:
                if (mp != null) {
                    mp.release();
                    mp = new MediaPlayer();
                    counterbutton.setText("21/0");
                }
                times21();
                break;
            case 2:
                if (mp != null) {
                    mp.release();
                    mp = new MediaPlayer();
                    counterbutton.setText("28/0");
                }
                times28();
                break;
            case 3:
                if (mp != null) {
                    mp.release();
                    mp = new MediaPlayer();
                    counterbutton.setText("51/0");
                }
                times51();
                break;
            case 4:
                if (mp != null) {
                    mp.release();
                    mp = new MediaPlayer();
                    counterbutton.setText("108/0");
                }
                times108();
                break;
        }
    }


    /**
     * Binds play so each tap starts a new run. playMantra starts the first play; the listener
     * replays while count[0] < 10, so 10 replays plus the first make 11, and countup runs from 2
     * to 11 in the label. The other timesN methods use a maxCounts one below their total in the
     * same way.
     */
    private void times11() {
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMantra();
                counterbutton.setText("11/1");
                // A one-element array lets the anonymous listener change a value captured from
                // this scope; a new array per tap restarts the count at 0.
                final int[] count = {0};
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    int maxCounts = 10;
                    int countup = 1;
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // After the last replay completes the test fails, playback stays stopped
                        // and the label keeps showing 11/11.
                        if (count[0] < maxCounts) {
                            count[0]++;
                            // Rewinds and restarts the same player rather than creating a new one,
                            // so this listener stays attached for the next completion.
                            mp.seekTo(0);
                            mp.start();
                            countup = countup + 1;
                            counterbutton.setText("11/" + countup);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same as times11 with a total of 21: 20 replays after the first play.
     */
    private void times21() {
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMantra();
                counterbutton.setText("21/1");
                final int[] count = {0};
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    int maxCounts = 20;
                    int countup = 1;
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        if (count[0] < maxCounts) {
                            count[0]++;
                            mp.seekTo(0);
                            mp.start();
                            countup = countup + 1;
                            counterbutton.setText("21/" + countup);
                        }
                    }
                });
            }
        });
    }


    /**
     * Same as times11 with a total of 28: 27 replays after the first play.
     */
    private void times28() {
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMantra();
                counterbutton.setText("28/1");
                final int[] count = {0};
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    int maxCounts = 27;
                    int countup = 1;

                    @Override
                    public void onCompletion(MediaPlayer player) {
                        if (count[0] < maxCounts) {
                            count[0]++;
                            mp.seekTo(0);
                            mp.start();
                            countup = countup + 1;
                            counterbutton.setText("28/" + countup);
                        }
                    }
                });
            }
        });
    }


    /**
     * Same as times11 with a total of 51: 50 replays after the first play.
     */
    private void times51() {
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMantra();
                counterbutton.setText("51/1");
                final int[] count = {0};
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    int maxCounts = 50;
                    int countup = 1;

                    @Override
                    public void onCompletion(MediaPlayer player) {
                        if (count[0] < maxCounts) {
                            count[0]++;
                            mp.seekTo(0);
                            mp.start();
                            countup = countup + 1;
                            counterbutton.setText("51/" + countup);
                        }
                    }
                });
            }
        });
    }


    /**
     * Same as times11 with a total of 108: 107 replays after the first play, so the label ends at
     * 108/108.
     */
    private void times108() {
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMantra();
                counterbutton.setText("108/1");
                final int[] count = {0};
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    int maxCounts = 107;
                    int countup = 1;

                    @Override
                    public void onCompletion(MediaPlayer player) {
                        if (count[0] < maxCounts) {
                            count[0]++;
                            mp.seekTo(0);
                            mp.start();
                            countup = countup + 1;
                            counterbutton.setText("108/" + countup);
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    /**
     * Shows an interstitial if one is loaded and stops call tracking; the player is left as it is.
     */
    @Override
    protected void onDestroy() {
        Methods.mobileAds.ShowFullAds(this);
        callUnregister();
        super.onDestroy();
    }

    /**
     * Enables the up arrow that onOptionsItemSelected handles by finishing.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow closes the screen without releasing the player; call tracking stops in
            // onDestroy.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the service again rather than using the stored field.
     */
    public void callUnregister() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onBackPressed() {
        // back_pressed is never assigned in this class, so it stays 0 and this test is false on
        // any real clock. Each back press takes the else branch, which finishes with the fade
        // transition, releases the player and stops call tracking.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                if (mp != null) {
                    mp.release();
                }
                callUnregister();

        }
    }


}
