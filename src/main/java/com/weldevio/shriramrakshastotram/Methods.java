/*
 * Static helpers for ads, a paid-unlock flag, spoken text and a progress dialog. A boolean
 * "locked" in the default shared preferences drives most branches. removeAds sets it true, after
 * which banners and interstitials are no longer loaded or shown, speech has no use limit and the
 * hidden feature opens directly. While it is false, ads load, and AppVoiceLock and AppLocks count
 * uses in their own preference files. The ad objects, the speech engine and the dialog sit in
 * static fields shared by every caller, so each new load, engine or dialog replaces the one
 * before.
 */
package com.weldevio.shriramrakshastotram;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Locale;

public class Methods {

    /**
     * Static, so it holds the banner of the last activity passed to hideBannerAds; its listener
     * changes that view's visibility.
     */
    public static AdView adView ;
    /**
     * Replaced on each fullscreenAds call; ShowFullAds shows it only when it is non-null and
     * already loaded.
     */
    public static InterstitialAd interstitialAd ;



    public static class mobileAds {

        private static Context context;
        private static SharedPreferences prefs;
        /**
         * Default used when the "locked" preference is absent, so a fresh install counts as not
         * unlocked.
         */
        private static boolean locked = false;

        /**
         * Creates a new interstitial, starts loading it at once and keeps it in the static field
         * for ShowFullAds to show later.
         */
        public static void fullscreenAds(Activity a){
            initAds(a);
            interstitialAd = new InterstitialAd(a);
            interstitialAd.setAdUnitId(a.getResources().getString(R.string.admob_interstitial_unit_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            // setAdListener keeps one listener, so this one with empty callbacks is replaced by
            // the next call and only the reload on close stays attached.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdClicked() {
                }
            });
            // Reload the interstitial after it is closed so it is ready for the next show
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                   // Reloads the same instance held in the static field, so it can be shown again
                   // once this load finishes.
                   interstitialAd.loadAd(new AdRequest.Builder().build());

                }
            });

        }




        /**
         * Loads the banner only while not unlocked; when "locked" is true it does nothing and the
         * view keeps its layout visibility. The activity's layout must contain R.id.adView, or
         * findViewById returns null and loadAd throws.
         */
        public static void hideBannerAds(final Activity a) {
            prefs = PreferenceManager.getDefaultSharedPreferences(a);
            if (prefs.getBoolean("locked", locked) ) {

            }else{
                MobileAds.initialize(a, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });
                adView = a.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // The banner becomes visible only after a successful load and is removed from the
                // layout on failure.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        adView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });

                // Reaching this branch already means the stored value is false or absent; this
                // writes false explicitly.
                prefs.edit().putBoolean("locked", false).apply();
            }
        }


        /**
         * Speaks word, synonym and sentence as one utterance. When unlocked it speaks every time;
         * otherwise AppVoiceLock counts the use and decides whether to speak or open activity c.
         */
        public static void showSpeakFunction(final Context a, final String word, final String mean, final String sentence, Class c) {
            prefs = PreferenceManager.getDefaultSharedPreferences(a);
            if (prefs.getBoolean("locked", locked) ) {
                // Only one engine is kept; the old one is shut down before a new one takes its
                // place.
                if (tts != null) {
                    tts.shutdown();
                }
                tts = new TextToSpeech(a, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // The engine starts asynchronously, so speaking waits for onInit and is
                        // dropped if initialisation fails.
                        if (status == TextToSpeech.SUCCESS) {
                            tts.setLanguage(Locale.ROOT);
                            playNextChunk(word + ",,Synonym is,," + mean + ",,and the Sentence is," + sentence, a, tts);
                        }
                    }
                });
            }else{
              AppVoiceLock(a, word, mean, sentence, c);
            }

        }




        /**
         * When unlocked opens c directly; otherwise AppLocks counts the visit and then opens c.
         */
        public static void showHiddenFeature(Activity a, Class c, Class c1) {
             prefs = PreferenceManager.getDefaultSharedPreferences(a);
            if (prefs.getBoolean("locked", locked) ) {
                 a.startActivity(new Intent(a, c));
            } else {
                 AppLocks(a, c, c1);
            }
        }


        public static void ShowFullAds(final Activity a) {
             // Reads the flag from preferences on every call, so a removeAds call takes effect on
             // the next call here. An interstitial still loading is skipped, not waited for.
             if ((!PreferenceManager.getDefaultSharedPreferences(a).getBoolean("locked", false)) ){

                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                 }
            }
        }


        public static void removeAds(Activity a) {
             prefs = PreferenceManager.getDefaultSharedPreferences(a);
             prefs.edit().putBoolean("locked", true).apply();
        }



        /**
         * Starts loading the interstitial only while not unlocked; ShowFullAds has nothing to show
         * unless this has run earlier.
         */
        public static void hideIntrestialAds(final Activity a) {

            prefs = PreferenceManager.getDefaultSharedPreferences(a);
            if (prefs.getBoolean("locked", locked) ) {

            }else{
                fullscreenAds(a);
                prefs.edit().putBoolean("locked", false).apply();
            }

        }




        private static int count = 0;
        /**
         * Increments "count_key" in the "myLock" file and mirrors it into the static count, then
         * always opens c; the count does not change which screen opens here.
         */
        public static void AppLocks(final Activity a, Class c, Class c1) {
            SharedPreferences preferences = a.getSharedPreferences("myLock", Context.MODE_PRIVATE);
            // apply writes to disk later but updates the in-memory preferences at once, so the
            // read on the next line already sees the new value.
            preferences.edit().putInt("count_key", preferences.getInt("count_key", count) + 1).apply();
            count = preferences.getInt("count_key", count);
            a.startActivity(new Intent(a, c));
        }



        /**
         * Shows a dialog whose only button opens activitythree; dismissing it opens nothing.
         */
        public static void OfferAlert(final Activity a, Class c, final Class activitythree) {
            final AlertDialog.Builder alertA = new AlertDialog.Builder(a);
            alertA.setTitle("Remove Ads");
            alertA.setMessage("Want to remove ads and use other features.");
            alertA.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                 @Override
                public void onClick(DialogInterface dialog, int which) {
                   a.startActivity(new Intent(a, activitythree));
                }
            });

            final AlertDialog alertD1 = alertA.create();
            alertD1.show();
        }


        public static int counter = 0;

        /**
         * Shared by showSpeakFunction and AppVoiceLock, so a new utterance from either shuts down
         * the other's engine.
         */
        private static  TextToSpeech tts;

        /**
         * Counts voice uses in the "myLocks" file, apart from AppLocks' "myLock", though both use
         * the static count as the default for an absent key. With a fresh file and count 0 the
         * stored value goes 1, 2, 3: the first two calls speak, and the third and every later call
         * open c.
         */
        public static void AppVoiceLock(final Context a, final String word, final String mean, final String sentence, Class c) {

                SharedPreferences sharedFeatureLock = a.getSharedPreferences("myLocks", Context.MODE_PRIVATE);
                sharedFeatureLock.edit().putInt("count_key", sharedFeatureLock.getInt("count_key", count) + 1).apply();
                count = sharedFeatureLock.getInt("count_key", count);
                // After three uses the locked screen is opened instead of speaking
                if (count >= 3) {
                    a.startActivity(new Intent(a, c));
                 } else {
                    if (tts != null) {
                        tts.shutdown();
                    }
                    tts = new TextToSpeech(a, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                tts.setLanguage(Locale.ROOT);
                                playNextChunk(word + ",,Synonym is,," + mean + ",,and the Sentence is," + sentence, a, tts);
                            }
                        }
                    });
                }



        }



        /**
         * Picks the speak overload for the device's API level; both flush anything still queued,
         * so only the newest text plays.
         */
        private static void playNextChunk(String pText, Context context, TextToSpeech textToSpeech) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ttsGreater21(pText, context, textToSpeech);
            } else {
                ttsUnder20(pText, textToSpeech);
            }
        }

        private static void ttsUnder20(String pText, TextToSpeech textToSpeech) {
            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            textToSpeech.speak(pText, TextToSpeech.QUEUE_FLUSH, params);
        }

        @SuppressLint("NewApi")
        private static void ttsGreater21(String pText, Context context, TextToSpeech textToSpeech) {
            // The context's hash code becomes the utterance id, so calls from the same context
            // reuse it.
            String utteranceId = context.hashCode() + "";
            Bundle params = new Bundle();
            params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
            textToSpeech.speak(pText, TextToSpeech.QUEUE_FLUSH, params, utteranceId);
        }


        /**
         * The completion callback is empty, so callers go on before the SDK finishes initialising.
         */
        public static void initAds(Activity a) {
            MobileAds.initialize(a, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }

        public static void stopHide(Activity a) {
            prefs = PreferenceManager.getDefaultSharedPreferences(a);
            prefs.getBoolean("locked", locked);
        }

    }







    static ProgressDialog progressDialog ;
    /**
     * Replaces any earlier dialog in the static field with a new one and shows it.
     */
    public static void progessbarShow(Context context, String msg) {
        progressDialog = new ProgressDialog(context, 0);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Must follow progessbarShow: the field is null before the first show, and only the most
     * recent dialog is dismissed.
     */
    public static void progessbarHide(Context context) {
        progressDialog.dismiss();
    }





}
