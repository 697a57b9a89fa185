package com.fennoro.lock;

import static com.fennoro.lock.SettingActivityTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zipperlocks.teddybearzipperscreenlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ZipperLockActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the lock screen with the intent that ScreenStateReceiver sends. */
    private ZipperLockActivity lockScreen() {
        new ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ZipperLockActivity activity = Robolectric.buildActivity(ZipperLockActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String text(ZipperLockActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void clockShowsTimeInChosenFormatAndDate() {
        String date = DateFormat.getDateInstance(DateFormat.FULL).format(new Date());
        ZipperLockActivity activity = lockScreen();
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), text(activity, R.id.tvTime));
        assertEquals(date, text(activity, R.id.tvDate));

        app.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_12", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date()), text(activity, R.id.tvTime));
    }

    @Test
    public void logButtonsShowCountsAndOpenApps() {
        phoneLog(CallLog.AUTHORITY, "type INTEGER, new INTEGER", new Object[][]{{3, 1}, {3, 1}, {3, 0}, {1, 1}});
        phoneLog("sms", "read INTEGER", new Object[][]{{0}, {1}});

        ZipperLockActivity activity = lockScreen();
        assertEquals("Calls: 2", text(activity, R.id.btnPhone));
        assertEquals("Messages: 1", text(activity, R.id.btnMesg));

        activity.findViewById(R.id.btnPhone).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(CallLog.Calls.CONTENT_URI, started.getData());
        assertTrue(activity.isFinishing());

        activity = lockScreen();
        activity.findViewById(R.id.btnMesg).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_MESSAGING));
        assertTrue(activity.isFinishing());
    }

    /** A call log or SMS inbox of the given rows, which answers each query by its selection. */
    public static class PhoneLog extends ContentProvider {
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query("log", projection, selection, args, null, null, sort);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void phoneLog(String authority, String columns, Object[][] rows) {
        SQLiteDatabase db = Robolectric.setupContentProvider(PhoneLog.class, authority).db;
        db.execSQL("CREATE TABLE log (" + columns + ")");
        for (Object[] row : rows) {
            db.execSQL("INSERT INTO log VALUES (" + (row.length == 1 ? "?" : "?, ?") + ")", row);
        }
    }

    @Test
    public void batteryRowFollowsLevelAndCharging() {
        ZipperLockActivity activity = lockScreen();
        LinearLayout row = activity.findViewById(R.id.batLayout);

        battery(50, 0);
        assertEquals(R.drawable.bat_half, icon((ImageView) row.getChildAt(0), true));
        assertEquals(View.GONE, row.getChildAt(1).getVisibility());
        assertEquals("50%", ((TextView) row.getChildAt(2)).getText().toString());

        battery(15, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(R.drawable.bat_low, icon((ImageView) row.getChildAt(0), true));
        assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
        assertEquals(R.drawable.crg, icon((ImageView) row.getChildAt(1)));
        assertEquals("15%", ((TextView) row.getChildAt(2)).getText().toString());
    }

    private void battery(int level, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags on the zipper from (x, startY) to (x, endY) and releases there. */
    private void drag(ZipperLockActivity activity, float x, float startY, float endY) {
        View zip = activity.findViewById(R.id.zipImageView);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {startY, endY, endY};
        for (int i = 0; i < 3; i++) {
            long now = SystemClock.uptimeMillis();
            zip.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], x, ys[i], 0));
        }
    }

    @Test
    public void unzipUnlocksOnlyFromTopOfStripToBottom() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.unlock), new ShadowMediaPlayer.MediaInfo(100, 0));

        ZipperLockActivity activity = lockScreen();
        View zip = activity.findViewById(R.id.zipImageView);
        float middle = zip.getWidth() / 2f, top = 5, bottom = zip.getHeight() - 5;
        assertTrue(zip.getHeight() > 0);

        drag(activity, 5, top, bottom);
        assertFalse(activity.isFinishing());

        drag(activity, middle, top, zip.getHeight() / 2f);
        assertFalse(activity.isFinishing());
        assertEquals(R.drawable.s1, shadowOf(zip.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notifierLayout).getVisibility());

        drag(activity, middle, top, bottom);
        assertTrue(activity.isFinishing());
        assertTrue(players.isEmpty());

        app.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE).edit().putBoolean("isSound", true).commit();
        activity = lockScreen();
        drag(activity, middle, top, bottom);
        assertTrue(activity.isFinishing());
        assertEquals(R.raw.unlock, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void bannerIsInAdLayout() {
        LinearLayout adLayout = lockScreen().findViewById(R.id.adLayout);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
    }
}
