package com.lock.common;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

/**
 * Base of the app's screens that carry ads: the StartApp ad, which subclasses hand their back
 * press to, and the AdMob banner.
 */
public class AdSupportedActivity extends Activity {

	protected StartAppAd startAppAd;

	/** Called before super.onCreate, as the StartApp SDK wants to be set up first. */
	protected void initStartApp(String developerId, String appId) {
		StartAppAd.init(this, developerId, appId);
		startAppAd = new StartAppAd(this);
	}

	/** Adds a banner with the given ad unit to adLayout and loads it. */
	protected void initAdMob(LinearLayout adLayout, String unitId) {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(unitId);
		adLayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
