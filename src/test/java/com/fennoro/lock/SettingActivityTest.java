package com.fennoro.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;


import com.zipperlocks.teddybearzipperscreenlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);

    /** Starts the activity the launcher would start. */
    private SettingActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    static int icon(ImageView view) {
        return icon(view, false);
    }

    /** The resource an image view shows; current picks a level-list's current item. */
    static int icon(ImageView view, boolean current) {
        return shadowOf(current ? view.getDrawable().getCurrent() : view.getDrawable()).getCreatedFromResId();
    }

    private void tapRow(SettingActivity activity, int labelId) {
        ((View) activity.findViewById(labelId).getParent()).performClick();
    }

    @Test
    public void opensWithStoredStates() {
        prefs.edit().putBoolean("isActivate", true).putBoolean("is_12", true).commit();
        SettingActivity activity = launch();

        assertEquals(R.drawable.on, icon(activity.findViewById(R.id.ivActivate)));
        assertEquals(R.drawable.off, icon(activity.findViewById(R.id.ivSound)));
        assertEquals(R.drawable.h_12, icon(activity.findViewById(R.id.ivFormat)));
        assertEquals(ScreenLockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void activateFlipsFlagIconAndService() {
        SettingActivity activity = launch();
        assertEquals(R.drawable.off, icon(activity.findViewById(R.id.ivActivate)));
        assertEquals(ScreenLockService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        tapRow(activity, R.id.tvActivate);
        assertTrue(prefs.getBoolean("isActivate", false));
        assertEquals(R.drawable.on, icon(activity.findViewById(R.id.ivActivate)));
        assertEquals(ScreenLockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Lock screen enabled", ShadowToast.getTextOfLatestToast());

        tapRow(activity, R.id.tvActivate);
        assertFalse(prefs.getBoolean("isActivate", true));
        assertEquals(R.drawable.off, icon(activity.findViewById(R.id.ivActivate)));
        assertEquals(ScreenLockService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Lock screen disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundAndTimeFormatFlipFlagAndIcon() {
        SettingActivity activity = launch();
        tapRow(activity, R.id.tvSound);
        assertTrue(prefs.getBoolean("isSound", false));
        assertEquals(R.drawable.on, icon(activity.findViewById(R.id.ivSound)));

        assertEquals(R.drawable.h_24, icon(activity.findViewById(R.id.ivFormat)));
        tapRow(activity, R.id.tvFormat);
        assertTrue(prefs.getBoolean("is_12", false));
        assertEquals(R.drawable.h_12, icon(activity.findViewById(R.id.ivFormat)));
    }

    @Test
    public void moreAppsOpensDeveloperLink() {
        SettingActivity activity = launch();
        tapRow(activity, R.id.tvMore);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.developerString)), started.getData());
    }

    @Test
    public void backShowsExitAdAndFinishes() {
        SettingActivity activity = launch();
        activity.onBackPressed();
        assertTrue(ShadowLog.getLogsForTag("StartAppAd").stream().anyMatch(log -> log.msg.startsWith("exit ad")));
        assertTrue(activity.isFinishing());
    }
}
