package com.lock.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lokinmobi.lockscreencommon.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the lock screens. A subclass sets layout before super.onCreate, then finds its views in
 * wrapperView and sets up the widgets it shows. Back press unlocks.
 */
public class ScreenLockActivity extends AdSupportedActivity {

	/** The settings that SettingActivity writes. */
	private static final String PREFS = "lock_prefs";

	protected int layout;
	protected View wrapperView;

	private BroadcastReceiver clockReceiver, batteryReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wrapperView = getLayoutInflater().inflate(layout, null);
		setContentView(wrapperView);
	}

	/** Shows the time ("is_12" picks 12 or 24 hours) and the date, updated every minute. */
	protected void initClockWidget(final TextView time, final TextView date, Typeface typeface) {
		time.setTypeface(typeface);
		date.setTypeface(typeface);
		clockReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Date now = new Date();
				boolean is12 = getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean("is_12", false);
				time.setText(new SimpleDateFormat(is12 ? "h:mm a" : "HH:mm", Locale.getDefault()).format(now));
				date.setText(DateFormat.getDateInstance(DateFormat.FULL).format(now));
			}
		};
		clockReceiver.onReceive(this, null);
		registerReceiver(clockReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	/**
	 * Shows the number of missed calls not yet seen (call log rows with "new" equal to newCallValue)
	 * and of unread messages (inbox rows with "read" equal to unreadSmsValue). A tap opens the call
	 * log or the messaging app, and unlocks when unlockOnClick is set.
	 */
	protected void initLogsWidget(Button phoneButton, Button messageButton, int unreadSmsValue,
			int newCallValue, final boolean unlockOnClick) {
		int missedCalls = count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
				String.valueOf(CallLog.Calls.MISSED_TYPE), String.valueOf(newCallValue));
		int unreadMessages = count(Uri.parse("content://sms/inbox"), "read = ?", String.valueOf(unreadSmsValue));
		phoneButton.setText(getString(R.string.missedCalls, missedCalls));
		messageButton.setText(getString(R.string.unreadMessages, unreadMessages));
		openOnClick(phoneButton, new Intent(Intent.ACTION_VIEW, CallLog.Calls.CONTENT_URI), unlockOnClick);
		openOnClick(messageButton, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
				Intent.CATEGORY_APP_MESSAGING), unlockOnClick);
	}

	private int count(Uri uri, String selection, String... selectionArgs) {
		Cursor cursor = getContentResolver().query(uri, null, selection, selectionArgs, null);
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private void openOnClick(Button button, final Intent intent, final boolean unlockOnClick) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
				if (unlockOnClick) {
					onBackPressed();
				}
			}
		});
	}

	/**
	 * Fills batteryLayout with the icon for the battery level (from the level-list levelIcons),
	 * the charging icon while plugged in, and the percentage, padded by padding pixels, at
	 * textSize sp in textColor. It follows battery changes.
	 */
	protected void initBatteryWidget(LinearLayout batteryLayout, int levelIcons, int chargingIcon,
			int padding, int textSize, int textColor) {
		final ImageView levelView = new ImageView(this);
		levelView.setImageResource(levelIcons);
		final ImageView chargingView = new ImageView(this);
		chargingView.setImageResource(chargingIcon);
		chargingView.setVisibility(View.GONE);
		final TextView percentView = new TextView(this);
		percentView.setTextSize(textSize);
		percentView.setTextColor(textColor);
		for (View view : new View[]{levelView, chargingView, percentView}) {
			view.setPadding(padding, padding, padding, padding);
			batteryLayout.addView(view);
		}
		batteryReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
						/ intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				levelView.setImageLevel(level);
				chargingView.setVisibility(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
						? View.VISIBLE : View.GONE);
				percentView.setText(level + "%");
			}
		};
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/** Unlocks: plays the unlock sound when "isSound" is set and closes the lock screen. */
	@Override
	public void onBackPressed() {
		if (getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean("isSound", false)) {
			MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.unlock);
			player.setOnCompletionListener(MediaPlayer::release);
			player.start();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		if (clockReceiver != null) {
			unregisterReceiver(clockReceiver);
		}
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
		}
		super.onDestroy();
	}
}
