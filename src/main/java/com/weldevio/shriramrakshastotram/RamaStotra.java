/*
 * Shows the Ram Raksha Stotra text in the language picked from a spinner and plays a bundled
 * recitation through mp, toggling between play and pause buttons. A second player, mpp, plays a
 * short tone through shank. onCreate registers a call-state listener that pauses both players
 * during a call and restarts mp afterwards, and creates mpp; mp is created only on the first tap
 * on play. A "Set As" dialog copies a bundled audio file to external storage and makes it the
 * default ringtone, or sets a drawable as the wallpaper. The back button, onBackPressed and
 * onDestroy release the players and unregister the call listener.
 */
package com.weldevio.shriramrakshastotram;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RamaStotra extends AppCompatActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	/**
	 * Recitation player; stays null until the first tap on play, so every use outside onClick
	 * checks for null.
	 */
	private MediaPlayer mp;
	/**
	 * Tone player, created in onCreate and started by shank.
	 */
	private MediaPlayer mpp;
	private ImageView startMedia;
	private ImageButton stopMedia;
	TextView stotraText;
	private TextView tx1;
	private TextView tx2;
	private TextView tx3;
	private Spinner selector;
	private Context context;
	public static int oneTimeOnly = 0;
	private PhoneStateListener phoneStateListener;
	private TelephonyManager telephonyManager;
	/**
	 * Set when a ringing or off-hook state pauses a playing mp. When the line goes idle, only mp
	 * is restarted; mpp stays paused.
	 */
	private boolean ongoingCall = false;

	// Pauses playback during a call and resumes it afterwards
	private void callStateListener() {
		// The listener reads mp, mpp and ongoingCall from this activity. An idle state while
		// ongoingCall is false changes nothing, so a player the user paused is not restarted when
		// a call ends.
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				switch (state) {
					case TelephonyManager.CALL_STATE_OFFHOOK:
					case TelephonyManager.CALL_STATE_RINGING:
						if (mp != null && mp.isPlaying()) {
							mp.pause();
							ongoingCall = true;
						}
						if (mpp != null && mpp.isPlaying()) {
							mpp.pause();
						}
						break;
					case TelephonyManager.CALL_STATE_IDLE:
						if (ongoingCall) {
							ongoingCall = false;
							if (mp != null)
								mp.start();
						}
						break;
				}
			}
		};
		// The listener stays registered until callUnregister runs. The back button, onBackPressed
		// and onDestroy call it.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Requires mp to be non-null; afterwards only the pause button is visible.
	 */
	private void start() {
		mp.start();
		stopMedia.setVisibility(View.VISIBLE);
		startMedia.setVisibility(View.GONE);
	}

	private static long back_pressed;

	public void about(View view) {
		// The dialog has one neutral OK button, and that button only dismisses it.
		AlertDialog alertDialog = new AlertDialog.Builder(RamaStotra.this).create();
		alertDialog.setTitle("About");
		alertDialog
				.setMessage("Shri Ram Raksha Strotra\n\n"
						+ "The entirety of the Sri Ramraksha Stotra is that of an extremely powerful mantra. "
						+ "Recitation of the Sri Ramraksha Stotra results in establishing an impenetrable, "
						+ "amazing and powerful armour around yourself."
						+ "It was written by a saint Budha Kaushika during the Vedic period. Literal meaning of Ram Raksha means 'Protection given by Lord Rama "
						+ "(to us)'. One who sincerely recites it and understands its meaning, he receives faith that Lord Rama protects his mind & prepares it to know "
						+ "the Ultimate Truth. It is said that Lord Shiva came into saint Budha Kaushika's dream and sung these 38 stanzas.");
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		alertDialog.show();
	}

	public void about_button() {
		// Opens the About screen with the same fade transition used elsewhere in this class.
		startActivity(new Intent(RamaStotra.this, About.class));
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	// Un-registering call state listener
	public void callUnregister() {
		// Passing LISTEN_NONE with the listener from callStateListener stops its call-state
		// callbacks; it does nothing if no telephony service is returned.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null)
			tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	public void dialogBox() {
		final CharSequence[] items = { "Ringtone", "Wallpaper" };

		AlertDialog.Builder builder = new AlertDialog.Builder(RamaStotra.this);
		// Index 0 picks setRingtone; any other index, which here can only be 1, picks
		// setWallpaper.
		builder.setTitle("Set As").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					setRingtone();
				} else
					setWallpaper();

			}
		});

		builder.create();
		builder.show();
	}

	protected void feedback() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		// The explicit class name sends the mail intent to a single compose activity, and the
		// chooser wraps it. The body is empty and the subject is fixed.
		emailIntent.setClassName("com.google.android.gm",
				"com.google.android.gm.ComposeActivityGmail");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@app.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Suggestion for Morning Mantra version 3.1");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
	 * Releases each player, whether or not it is playing.
	 */
	@Override
	public void onBackPressed()
	{
		RamaStotra.this.finish();
		if (mp != null) {
			mp.release();
		}
		if (mpp != null) {
			mpp.release();
		}
		callUnregister();
	}

	@Override
	public void onClick(View view) {

		if (view.equals(startMedia)) {
			// The first tap builds the player from the raw resource and adds a completion listener
			// that shows the play button again when the track ends. Later taps resume the same
			// player through start.
			if (mp == null) {
				mp = MediaPlayer.create(getApplicationContext(), R.raw.rama);
				start();
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer player) {
						stopMedia.setVisibility(View.GONE);
						startMedia.setVisibility(View.VISIBLE);
					}
				});
			}
			else
				start();
		}

		if (view.equals(stopMedia)) {
			// A tap on pause while nothing is playing leaves the buttons unchanged.
			if (mp != null && mp.isPlaying()) {
				mp.pause();
				stopMedia.setVisibility(View.GONE);
				startMedia.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ram_new);

		Methods.mobileAds.ShowFullAds(RamaStotra.this);

		callStateListener();

		selector = findViewById(R.id.stotra_spinner);
		context = this;
		// The order must match the cases in onItemSelected: position 0 is Hindi, and so on through
		// position 6, Bengali.
		String[] items = new String[] { "Hindi", "English", "Telugu", "Tamil", "Kannada",
				"Gujarati", "Bengali" };

		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		selector.setAdapter(adapter);

		selector.setOnItemSelectedListener(this);
		// Because mpp is created here, shank can run only after onCreate.
		mpp = MediaPlayer.create(this, R.raw.shank_tone);
		ImageButton back = findViewById(R.id.back_button);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				// The back button releases mp whether or not it is playing, unregisters the call
				// listener, then finishes.
				if (mp != null) {
					mp.release();
				}
				callUnregister();
				RamaStotra.this.finish();
			}
		});

		ImageButton feed = findViewById(R.id.click);
		feed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogBox();
			}
		});
		findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				feedback();
			}
		});
		findViewById(R.id.app_info).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				about_button();
			}
		});
		startMedia = findViewById(R.id.play);
		stopMedia = findViewById(R.id.pause);
		tx1 = findViewById(R.id.textView4);
		stotraText = findViewById(R.id.textView);
		// Matches spinner position 0, so the text and the selection agree before the first
		// selection event.
		stotraText.setText(R.string.shriram_hind);

		// Nothing is playing yet, so only the play button is visible.
		stopMedia.setVisibility(View.GONE);
		startMedia.setOnClickListener(this);
		stopMedia.setOnClickListener(this);

		setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the call listener before releasing the players, so a late call event does
		// not act on a released player.
		callUnregister();
		if (mp != null) {
			mp.release();
		}
		if (mpp != null) {
			mpp.release();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A position outside 0–6 leaves the current text unchanged.
		switch (position) {
			case 0:
				stotraText.setText(R.string.shriram_hind);
				break;
			case 1:
				stotraText.setText(R.string.shriram_eng);
				break;
			case 2:
				stotraText.setText(R.string.shriram_telgu);
				break;
			case 3:
				stotraText.setText(R.string.shriram_tamil);
				break;
			case 4:
				stotraText.setText(R.string.shriram_kannad);
				break;
			case 5:
				stotraText.setText(R.string.shriram_gujrati);
				break;
			case 6:
				stotraText.setText(R.string.shriram_bengali);
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	public void setRingtone() {

		// Copies the raw ringtone into a folder on external storage, creating the folder if it
		// does not exist. It then registers the file with MediaStore and sets the returned URI as
		// the default ringtone.
		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard, "/SriRamRingtone/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir.getAbsolutePath() + "/", "mantra_ring" + ".mp3");

		// The URI is built from the package name and the resource's integer id, so the content
		// resolver can open the raw resource as a file descriptor.
		Uri ringtoneUri = Uri.parse("android.resource://" + getPackageName() + "/raw/"
				+ R.raw.mantra_ringtone);

		ContentResolver resolver = getContentResolver();

		AssetFileDescriptor ringSource = null;
		try {
			ringSource = resolver.openAssetFileDescriptor(ringtoneUri, "r");
		} catch (FileNotFoundException e) {
		}
		FileInputStream in;
		FileOutputStream out;
		byte[] buff = new byte[1024];
		int read = 0;
		try {
			in = ringSource.createInputStream();
			out = new FileOutputStream(file);
			// Copies the file in 1024-byte chunks. For a 2500-byte resource, the reads return
			// 1024, 1024 and 452, then -1, which ends the loop.
			while ((read = in.read(buff)) != -1) {
				out.write(buff, 0, read);
			}
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "Error " + e, Toast.LENGTH_SHORT).show();
		}

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, "mantra_ring");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		// Read after the copy, so the size is the number of bytes the loop wrote.
		values.put(MediaStore.MediaColumns.SIZE, file.length());
		values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
		// Flags the entry as ringtone, notification, alarm and music audio.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, true);
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
		Uri newUri = resolver.insert(uri, values);
		try {
			// Writes the ringtone through RingtoneManager and the system setting. Any Throwable
			// from either write is shown as a toast.
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE,
                    newUri);
			Settings.System.putString(resolver, Settings.System.RINGTONE, newUri.toString());
		} catch (Throwable e) {

			Toast.makeText(this, "Error h kya " + e, Toast.LENGTH_SHORT).show();
		}

	}

	public void setWallpaper() {
		// Decodes the drawable at full size, sets it, then asks for wallpaper dimensions equal to
		// the display's pixel width and height. An IOException is only printed, and no toast
		// appears.
		Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ramamain);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
		try {
			myWallpaperManager.setBitmap(sourceBitmap);
			myWallpaperManager.suggestDesiredDimensions(width, height);
			Toast.makeText(this, "Wallpaper Set", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void shank(View v) {
		// Plays the tone player created in onCreate.
		mpp.start();

	}
}
