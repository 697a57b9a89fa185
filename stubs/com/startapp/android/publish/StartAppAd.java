package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK (ad services are not rebuilt here). It shows no ads; it only
 * logs, under the tag "StartAppAd", each ad the SDK would show.
 */
public class StartAppAd {

    private static final String TAG = "StartAppAd";

    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void init(Context context, String developerId, String appId) {
        Log.i(TAG, "init " + developerId + " " + appId);
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        // A splash ad belongs to a fresh start only, not to a re-created activity.
        if (savedInstanceState == null) {
            Log.i(TAG, "splash in " + activity.getLocalClassName());
        }
    }

    public static void showSlider(Activity activity) {
        Log.i(TAG, "slider in " + activity.getLocalClassName());
    }

    public void onBackPressed() {
        Log.i(TAG, "exit ad in " + context.getPackageName());
    }
}
