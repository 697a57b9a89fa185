package com.fennoro.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent broadcast(String action, boolean started) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return started ? shadowOf(app).getNextStartedActivity() : shadowOf(app).getNextStartedService();
    }

    @Test
    public void screenOffAndOnShowLockScreenWhileServiceRuns() {
        ServiceController<ScreenLockService> service =
                Robolectric.buildService(ScreenLockService.class).create().startCommand(0, 1);
        for (String action : new String[]{Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON}) {
            Intent lock = broadcast(action, true);
            assertEquals(ZipperLockActivity.class.getName(), lock.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, lock.getFlags());
        }

        service.destroy();
        assertNull(broadcast(Intent.ACTION_SCREEN_OFF, true));
        assertNull(broadcast(Intent.ACTION_SCREEN_ON, true));
    }

    @Test
    public void bootStartsServiceOnlyWhenActivated() {
        assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED, false));
        app.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE).edit().putBoolean("isActivate", false).commit();
        assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED, false));

        app.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE).edit().putBoolean("isActivate", true).commit();
        assertEquals(ScreenLockService.class.getName(),
                broadcast(Intent.ACTION_BOOT_COMPLETED, false).getComponent().getClassName());
    }
}
