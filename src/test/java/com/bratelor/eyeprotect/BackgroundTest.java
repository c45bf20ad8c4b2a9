/*
 * Checks the parts that run without the main screen. EyeGaurdService draws the overlay from values
 * saved in the shared preferences file, and it goes to the foreground only when the notification
 * flag is set. A boot broadcast restarts the service only below Oreo, and only when both the
 * filter flag and auto start are on. The file reuses MainActivityTest's static helpers for the
 * preferences file, the SDK level and the overlay window. Those helpers lower SDK_INT by
 * reflection, so each test ends by setting it back to 35.
 */
package com.bratelor.eyeprotect;

import static com.bratelor.eyeprotect.MainActivityTest.assertOverlay;
import static com.bratelor.eyeprotect.MainActivityTest.overlay;
import static com.bratelor.eyeprotect.MainActivityTest.prefs;
import static com.bratelor.eyeprotect.MainActivityTest.setSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.bratelor.eyeprotect.Activity.MainActivity;
import com.bratelor.eyeprotect.Service.EyeGaurdService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreSdk() {
        setSdk(35);
    }

    /**
     * These are the values the service must pick up by itself. The overlay colour is compared with
     * the hex string, not the colour index, and 45 and 20 are checked as alphas 90 and 40.
     */
    private void save(boolean notif) {
        prefs().edit().putInt("intensity_key", 45).putInt("screendim_key", 20).putInt("color_key", 1)
                .putString("color_hex_key", "#FFFF3D00").putBoolean("notif_bool_key", notif).commit();
    }

    @Test
    public void serviceShowsSavedOverlayInForegroundWithNotification() {
        save(true);
        ServiceController<EyeGaurdService> controller = Robolectric.buildService(EyeGaurdService.class).create().startCommand(0, 1);
        assertOverlay("#FFFF3D00", 45, 20);
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.notificationTitle), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.notificationText), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_stat_name, notification.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second start command followed by destroy must still leave no overlay window, so
        // repeated starts do not leave a frame behind.
        controller.startCommand(0, 2);
        controller.destroy();
        assertNull(overlay());
    }

    @Test
    public void serviceWithNotificationOffStaysInBackground() {
        save(false);
        ServiceController<EyeGaurdService> controller = Robolectric.buildService(EyeGaurdService.class).create().startCommand(0, 1);
        assertNull(shadowOf(controller.get()).getLastForegroundNotification());
    }

    /**
     * Idling the main looper lets the broadcast reach the receiver before the started-service
     * queue is read. Each call takes one entry off that queue, so null means nothing was started
     * since the last read.
     */
    private Intent boot(String action) {
        app.sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsServiceBelowOreoWhenFilterAndAutoStartAreOn() {
        prefs().edit().putBoolean("service_bool_key", true).commit();
        // At the default SDK 35 the saved flag alone starts nothing. Only after dropping to 25
        // does a boot start the service, and a screen-on broadcast does not.
        assertNull(boot(Intent.ACTION_BOOT_COMPLETED));
        setSdk(25);
        assertNull(boot(Intent.ACTION_SCREEN_ON));
        assertEquals(EyeGaurdService.class.getName(), boot(Intent.ACTION_BOOT_COMPLETED).getComponent().getClassName());

        // With auto start off, boot starts nothing and the receiver also clears the saved filter
        // flag.
        prefs().edit().putBoolean("auto_start_key", false).commit();
        assertNull(boot(Intent.ACTION_BOOT_COMPLETED));
        assertFalse(prefs().getBoolean("service_bool_key", true));
    }

    @Test
    public void bootDoesNothingBeforeTheFlagIsSaved() {
        setSdk(25);
        assertNull(boot(Intent.ACTION_BOOT_COMPLETED));
    }
}
