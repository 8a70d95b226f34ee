/*
 * Splash screen that picks a greeting toast from the current hour, plays a tone in the early
 * morning when the write-storage permission is granted, and after a three-second wait opens
 * MainActivityNew and finishes. The hour ranges are 4–8 (tone and toast), 9–10, 11, 12–15, 16–20,
 * 21–22 and 1–3. Hours 0 and 23 match no branch, so no toast appears then. The wait runs in an
 * AsyncTask, so onCreate returns without blocking. A call-state listener that only forwards to its
 * superclass is registered at the end.
 */
package com.weldevio.shriramrakshastotram;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class SplashScreenActivity extends Activity
{
	MediaPlayer mp;
	TextView vo, go, po;
	/**
	 * Delay in milliseconds, so 3000 means a three-second wait in doInBackground.
	 */
	private static final int SPLASH_SHOW_TIME = 3000;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Calendar cal = Calendar.getInstance();
		int time = cal.get(Calendar.HOUR_OF_DAY);
		String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
		setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		setContentView(R.layout.activity_splash_screen);

		// Example: at 06:30 HOUR_OF_DAY is 6, so this branch runs and no other does.
		if (time >= 4 && time < 9)
		{
			mp = MediaPlayer.create(SplashScreenActivity.this, R.raw.shank_tone);
			Toast.makeText(SplashScreenActivity.this, "Jai Shri Ram", Toast.LENGTH_LONG).show();
			// The tone plays only if ModelClass.hasPermissions accepts the write-storage
			// permission; the toast shows in either case.
			if(ModelClass.hasPermissions(SplashScreenActivity.this,permissions)) {
                if (mp != null) {
                    mp.start();
                    mp.setLooping(false);
                }
            }

		}
		else if (time >= 9 && time < 11)
		{
			Toast.makeText(SplashScreenActivity.this, "ॐ राम ॐ राम ॐ राम ।", Toast.LENGTH_LONG)
					.show();

		}
		else if (time >= 11 && time < 12)
		{
			Toast.makeText(SplashScreenActivity.this, "क्लीं राम क्लीं राम । ", Toast.LENGTH_LONG)
					.show();
		}
		else if (time >= 12 && time < 16)
		{
			Toast.makeText(SplashScreenActivity.this, "रामाय नमः । ", Toast.LENGTH_LONG).show();
		}
		else if (time >= 16 && time < 21)
		{
			Toast.makeText(SplashScreenActivity.this, "श्री रामचन्द्राय नमः । ", Toast.LENGTH_LONG).show();
		}
		else if (time >= 21 && time < 23)
		{
			Toast.makeText(SplashScreenActivity.this, "श्री राम जय राम जय जय राम । ", Toast.LENGTH_LONG).show();
		}

		else if (time >= 1 && time < 4)
		{
			Toast.makeText(SplashScreenActivity.this, "श्री राम शरणं मम् । ", Toast.LENGTH_LONG).show();
		}
		new BackgroundSplashTask().execute();
		PhoneStateListener listener = new PhoneStateListener()
		{
			@Override
			public void onCallStateChanged(int state, String incomingNumber)
			{
				super.onCallStateChanged(state, incomingNumber);

			}
		};
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (manager != null)

			manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Sleeps off the main thread; onPostExecute then runs on the UI thread. finish removes the
	 * splash screen, so back from the next screen does not return to it. An interrupted sleep is
	 * printed and the screen still moves on.
	 */
	private class BackgroundSplashTask extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				Thread.sleep(SPLASH_SHOW_TIME);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			Intent i = new Intent(SplashScreenActivity.this, MainActivityNew.class);
			i.putExtra("loaded_info", " ");
			startActivity(i);
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
		}
	}
}
