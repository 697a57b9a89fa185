/*
 * Settings screen that shows three boolean preferences from the shared "lock_prefs" file as toggle
 * icons: isActivate (lock service on or off), isSound, and is_12 (12- or 24-hour clock). On
 * creation it reads each value, sets the matching icon, and starts or stops ScreenLockService to
 * match isActivate, the same key BootCompleteReceiver checks at boot. Each click handler reads the
 * current value, writes its opposite with commit and swaps the icon, so the stored value and the
 * icon stay in step. Ads are set up around the layout and on back press.
 */
package com.fennoro.lock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lock.common.AdSupportedActivity;
import com.startapp.android.publish.StartAppAd;
import com.zipperlocks.teddybearzipperscreenlock.R;

public class SettingActivity extends AdSupportedActivity {
	
	// UI components
	private TextView tvAppName, tvActivate, tvSound, tvFormat, tvMoreApps;
	private ImageView ivActivate, ivSound, ivFormat;
	
	// SharedPreferences for store app settings
	private SharedPreferences prefs;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        initStartApp(getString(R.string.developerId), getString(R.string.startAppId));
		super.onCreate(savedInstanceState);
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.setting_layout);
		StartAppAd.showSlider(this);
		init();
	}
	
	private void init() {
		// Same file name and mode as BootCompleteReceiver, so both read one isActivate value;
		// every key defaults to false when absent, meaning lock off, sound off, 24-hour format.
		prefs = getSharedPreferences("lock_prefs", MODE_PRIVATE);
		
		// One typeface loaded from the app assets is shared by all five labels.
		Typeface tf = Typeface.createFromAsset(getAssets(), "font.ttf");
		
		tvAppName = findViewById(R.id.appName);
		tvAppName.setTypeface(tf);

		tvActivate = findViewById(R.id.tvActivate);
		tvActivate.setTypeface(tf);
		tvSound = findViewById(R.id.tvSound);
		tvSound.setTypeface(tf);
		tvFormat = findViewById(R.id.tvFormat);
		tvFormat.setTypeface(tf);
		tvMoreApps = findViewById(R.id.tvMore);
		tvMoreApps.setTypeface(tf);

		ivActivate = findViewById(R.id.ivActivate);
		// Each creation re-applies the stored flag to the service, starting it when on and
		// stopping it when off, whatever state it was in before.
		if (prefs.getBoolean("isActivate", false)) {
			ivActivate.setImageResource(com.lokinmobi.lockscreencommon.R.drawable.on);
			// start lock service
			startService(new Intent(this, ScreenLockService.class));

		} else {
			ivActivate.setImageResource(com.lokinmobi.lockscreencommon.R.drawable.off);
			// stop lock service
			stopService(new Intent(this, ScreenLockService.class));
		}

		ivSound = findViewById(R.id.ivSound);
		if (prefs.getBoolean("isSound", false))
			ivSound.setImageResource(com.lokinmobi.lockscreencommon.R.drawable.on);
		else
			ivSound.setImageResource(com.lokinmobi.lockscreencommon.R.drawable.off);

		ivFormat = findViewById(R.id.ivFormat);
		if (prefs.getBoolean("is_12", false)) {
			ivFormat.setImageResource(com.lokinmobi.lockscreencommon.R.drawable.h_12);
		} else {
			ivFormat.setImageResource(com.lokinmobi.lockscreencommon.R.drawable.h_24);
		}

		LinearLayout adLayout = findViewById(R.id.adLayout);
		// adMob
		initAdMob(adLayout, getString(R.string.adMobId));

	}

	public void onActivate(View v) {
		// Toggles on the stored value, not the icon: for example, stored false shows the on icon,
		// commits true and only then starts the service, so the flag is written before the service
		// call.
		if (prefs.getBoolean("isActivate", false)) {
			// disable lock service and save setting in to the shared preference
			ivActivate.setImageResource(com.lokinmobi.lockscreencommon.R.drawable.off);
			prefs.edit().putBoolean("isActivate", false).commit();
			stopService(new Intent(this, ScreenLockService.class));
			Toast.makeText(getBaseContext(), "Lock screen disabled",
					Toast.LENGTH_SHORT).show();
		} else {
			// enable lock service and save setting in to the shared preference
			ivActivate.setImageResource(com.lokinmobi.lockscreencommon.R.drawable.on);
			prefs.edit().putBoolean("isActivate", true).commit();
			startService(new Intent(this, ScreenLockService.class));
			Toast.makeText(getBaseContext(), "Lock screen enabled",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void onSound(View v) {
		// enable or disable lock screen sound and save this setting in to the
		// shared preference
		if (prefs.getBoolean("isSound", false)) {
			ivSound.setImageResource(com.lokinmobi.lockscreencommon.R.drawable.off);
			prefs.edit().putBoolean("isSound", false).commit();
		} else {
			ivSound.setImageResource(com.lokinmobi.lockscreencommon.R.drawable.on);
			prefs.edit().putBoolean("isSound", true).commit();
		}
	}

	public void onTimeFormat(View v) {
		// set 12 or 24-hours time format and save this setting in to the shared
		// preference
		if (prefs.getBoolean("is_12", false)) {
			ivFormat.setImageResource(com.lokinmobi.lockscreencommon.R.drawable.h_24);
			prefs.edit().putBoolean("is_12", false).commit();
		} else {
			ivFormat.setImageResource(com.lokinmobi.lockscreencommon.R.drawable.h_12);
			prefs.edit().putBoolean("is_12", true).commit();
		}
	}

	/**
	 * Opens the URI held in the developerString resource with ACTION_VIEW, leaving the choice of
	 * handling app to the system.
	 */
	public void onMoreAppsClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(getString(com.lokinmobi.lockscreencommon.R.string.developerString)));
		startActivity(intent);
	}

    @Override
    public void onBackPressed() {
        // The ad object inherited from AdSupportedActivity sees the back press before the
        // superclass handling runs.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

}
