package com.fennoro.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// get app prefs
		SharedPreferences prefs = context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
		// and check if lock services were active before shutdown
		if (prefs.getBoolean("isActivate", false)) {
			// Restarts the lock service only if it was left enabled. A missing flag counts as
			// disabled.
			Intent i = new Intent(context, ScreenLockService.class);
			context.startService(i);
		}
	}

}
