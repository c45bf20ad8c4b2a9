/*
 * Drives MainActivity through Robolectric and checks what the user sees and what gets saved:
 * status texts, the eight colour scenes split over two radio groups, the intensity and dim
 * sliders, the overlay window, the permission request, the settings screen, ads and the rating
 * prompt. Each test opens a fresh activity with the overlay permission granted or refused, then
 * acts on its views. It reads results from the shadow window manager, the preferences file
 * "pref_key", toasts, dialogs and started intents. The static helpers are shared with
 * BackgroundTest.
 */
package com.bratelor.eyeprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bratelor.eyeprotect.Activity.MainActivity;
import com.bratelor.eyeprotect.Activity.SettingsActivity;
import com.bratelor.eyeprotect.Service.EyeGaurdService;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * MainActivity keeps its counter, overlay layer and toast in static fields that outlive any
     * one activity, so they are reset before every test. The counter starts at 2, the value the
     * interstitial test's expected impression counts are written against.
     */
    @Before
    public void resetStatics() {
        MainActivity.count = 2;
        ReflectionHelpers.setStaticField(MainActivity.class, "eyeGaurdLayer", null);
        ReflectionHelpers.setStaticField(MainActivity.class, "toast", null);
    }

    @After
    public void restoreSdk() {
        setSdk(35);
    }

    /**
     * Changes only the reported SDK_INT, not the Robolectric runtime, which is enough to steer the
     * code's version branches. Callers lower it to 25 to reach the below-Oreo paths.
     */
    static void setSdk(int sdk) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * The permission answer must be set before setup, because setup runs onCreate through onResume
     * and the screen's permission check happens there.
     */
    private void open(boolean permission) {
        ShadowSettings.setCanDrawOverlays(permission);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref_key", 0);
    }

    /** The overlay window: the frame holding image_layer, or null when none is on screen. */
    static View overlay() {
        // Looks through every view added to the shadow window manager and returns the first whose
        // subtree holds image_layer, so other added views are skipped.
        Object windowManager = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (v.findViewById(R.id.image_layer) != null) {
                return v;
            }
        }
        return null;
    }

    static void assertOverlay(String color, int intensity, int dim) {
        View frame = overlay();
        // The coloured layer must carry the scene colour at alpha intensity times two, and the
        // outer frame must be black at alpha dim times two. For intensity 45 and dim 20 that is
        // setAlpha(90) and setAlpha(40).
        assertEquals(colorWithAlpha(Color.parseColor(color), intensity * 2),
                ((ColorDrawable) frame.findViewById(R.id.image_layer).getBackground()).getColor());
        assertEquals(colorWithAlpha(Color.BLACK, dim * 2), ((ColorDrawable) frame.getBackground()).getColor());
    }

    /**
     * Builds the expected colour through ColorDrawable.setAlpha and reads it back with getColor,
     * so the expected int includes whatever rounding setAlpha applies rather than a hand-built
     * ARGB value.
     */
    private static int colorWithAlpha(int color, int alpha) {
        ColorDrawable drawable = new ColorDrawable(color);
        drawable.setAlpha(alpha);
        return drawable.getColor();
    }

    /**
     * setProgress alone reports fromUser as false, which the slider's change listener ignores. So
     * the drag calls onProgressChanged with true itself, then onStopTrackingTouch to fire the
     * final-value listener as a released thumb would.
     */
    private void drag(int id, int value) {
        CrystalSeekbar bar = view(id);
        bar.setProgress(value);
        bar.onProgressChanged(bar, value, true);
        bar.onStopTrackingTouch(bar);
    }

    @Test
    public void opensWithTextsBannerAndWarning() {
        open(true);
        assertEquals(activity.getString(R.string.eyeprotect_off), text(R.id.eyegaurd_status));
        assertEquals(activity.getString(R.string.notif_on), text(R.id.notif_status));
        assertTrue(((ViewGroup) view(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // The first open also shows an alert whose message begins with "Android 8.0", the same
        // dialog the rating test expects to stay latest after two opens.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Android 8.0"));
    }

    @Test
    public void asksForOverlayPermissionAndEnablesSwitchOnlyWhenGranted() {
        open(false);
        assertFalse(view(R.id.switch_service).isEnabled());
        // Without permission the screen asks for it at once, with request code 2121 and a package
        // URI naming this app.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2121, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:com.bratelor.eyeprotect", request.intent.getDataString());

        // Result code 0 is passed both times, so the outcome depends only on the permission check
        // made when the result arrives. Refused gives a toast and a disabled switch; granted
        // enables the switch.
        activity.onActivityResult(2121, 0, null);
        assertFalse(view(R.id.switch_service).isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Required permission is not granted"));

        ShadowSettings.setCanDrawOverlays(true);
        activity.onActivityResult(2121, 0, null);
        assertTrue(view(R.id.switch_service).isEnabled());
    }

    @Test
    public void filterSwitchAddsAndRemovesOverlay() {
        open(true);
        ((CompoundButton) view(R.id.switch_service)).setChecked(true);
        assertEquals(activity.getString(R.string.eyeprotect_on), text(R.id.eyegaurd_status));
        // With nothing saved, turning the filter on selects the night scene at intensity 30 and no
        // dim.
        assertEquals(R.id.radio_night, ((RadioGroup) view(R.id.radiogroup1)).getCheckedRadioButtonId());
        assertOverlay("#FFB87B", 30, 0);

        ((CompoundButton) view(R.id.switch_service)).setChecked(false);
        assertEquals(activity.getString(R.string.eyeprotect_off), text(R.id.eyegaurd_status));
        assertNull(overlay());
    }

    @Test
    public void eachSceneGivesItsColourAndToastAndTheGroupsActAsOne() {
        open(true);
        // The ids, colors and toasts arrays line up by index.
        int[] ids = {R.id.radio_night, R.id.radio_florocent, R.id.radio_sunlight, R.id.radio_fire,
                R.id.radio_snow, R.id.radio_dawn, R.id.radio_gogreen, R.id.radio_bulb};
        String[] colors = {"#FFB87B", "#fffe9f", "#bdfffe", "#FFFF3D00", "#FF212121", "#FF7E00", "#FF4CAF50", "#ffca28"};
        String[] toasts = {"Night Sleep Mode", "Fluorescent Bulb", "Bright Sun", "Natural Fire Light",
                "Snow", "Sunrise", "Go Green", "Tungsten Bulb Light"};
        for (int i = 0; i < ids.length; i++) {
            ((CompoundButton) view(ids[i])).setChecked(true);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertOverlay(colors[i], 30, 0);
            // Even indexes sit in radiogroup1 and odd ones in radiogroup2, so after each check the
            // other group must show no selection (-1). For example, radio_fire at index 3 is in
            // radiogroup2 and clears radiogroup1.
            RadioGroup other = view(i % 2 == 0 ? R.id.radiogroup2 : R.id.radiogroup1);
            assertEquals(-1, other.getCheckedRadioButtonId());
        }
        // Picking any scene also turns the filter switch on.
        assertTrue(((CompoundButton) view(R.id.switch_service)).isChecked());
    }

    @Test
    public void sceneWithoutPermissionOnlyToasts() {
        open(false);
        ((CompoundButton) view(R.id.radio_fire)).setChecked(true);
        // Without permission a scene only toasts: the switch stays off and no overlay window is
        // added.
        assertEquals("Permission Denied Restart App and Allow Permission", ShadowToast.getTextOfLatestToast());
        assertFalse(((CompoundButton) view(R.id.switch_service)).isChecked());
        assertNull(overlay());
    }

    @Test
    public void slidersSetLabelsAndOverlayAlpha() {
        open(true);
        // Each slider shows its value as a percent label and changes one alpha, leaving the other
        // as it was: intensity sets the colour layer, and dim sets the black frame.
        drag(R.id.seekkbar_intensity, 45);
        assertEquals("45%", text(R.id.intensity_value));
        assertOverlay("#FFB87B", 45, 0);
        drag(R.id.seekkbar_screendim, 20);
        assertEquals("20%", text(R.id.screendim_value));
        assertOverlay("#FFB87B", 45, 20);
    }

    @Test
    public void notificationAndBootSwitchesShowAndSave() {
        open(true);
        ((CompoundButton) view(R.id.notif_switch)).setChecked(false);
        assertEquals(activity.getString(R.string.notif_off), text(R.id.notif_status));
        ((CompoundButton) view(R.id.boot_complete_switch)).setChecked(false);
        // Values are written on pause. The filter flag is saved as false because the filter was
        // never turned on.
        controller.pause();
        assertFalse(prefs().getBoolean("notif_bool_key", true));
        assertFalse(prefs().getBoolean("auto_start_key", true));
        assertFalse(prefs().getBoolean("service_bool_key", true));
    }

    @Test
    public void leavingSavesAndANewScreenRestores() {
        open(true);
        ((CompoundButton) view(R.id.radio_fire)).setChecked(true);
        drag(R.id.seekkbar_intensity, 45);
        drag(R.id.seekkbar_screendim, 20);
        ((CompoundButton) view(R.id.notif_switch)).setChecked(false);
        // Stopping removes the overlay, and the colour is saved as the scene's hex string.
        controller.pause().stop();
        assertNull(overlay());
        assertEquals("#FFFF3D00", prefs().getString("color_hex_key", null));

        // A second activity built in the same test restores the scene, filter, notification
        // switch, labels and overlay from the preferences file alone.
        open(true);
        assertEquals(R.id.radio_fire, ((RadioGroup) view(R.id.radiogroup2)).getCheckedRadioButtonId());
        assertTrue(((CompoundButton) view(R.id.switch_service)).isChecked());
        assertEquals(activity.getString(R.string.eyeprotect_on), text(R.id.eyegaurd_status));
        assertFalse(((CompoundButton) view(R.id.notif_switch)).isChecked());
        assertEquals("45%", text(R.id.intensity_value));
        assertEquals("20%", text(R.id.screendim_value));
        assertOverlay("#FFFF3D00", 45, 20);
    }

    @Test
    public void serviceTakesOverBelowOreoOnly() {
        Application app = RuntimeEnvironment.getApplication();
        open(true);
        ((CompoundButton) view(R.id.switch_service)).setChecked(true);
        // At SDK 35, pausing with the filter on starts no service.
        controller.pause();
        assertNull(shadowOf(app).getNextStartedService());

        setSdk(25);
        // The extra resume is needed so the following pause runs again at SDK 25. That pause
        // starts EyeGaurdService, and the next resume stops it.
        controller.resume();
        controller.pause();
        assertEquals(EyeGaurdService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        controller.resume();
        assertEquals(EyeGaurdService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void settingsScreenSavesWhatMainScreenThenShows() {
        open(true);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // Pausing saves the main screen's values, so both settings switches open as on.
        controller.pause();

        // The settings activity is built from the captured intent, and its fragment is found in
        // android.R.id.content. Unchecking a SwitchPreference writes to the preferences file at
        // once, as the assertion after it shows.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        SwitchPreference autoStart = (SwitchPreference) fragment.findPreference("auto_start_key");
        SwitchPreference notif = (SwitchPreference) fragment.findPreference("notif_bool_key");
        assertTrue(autoStart.isChecked());
        assertTrue(notif.isChecked());
        autoStart.setChecked(false);
        notif.setChecked(false);
        assertFalse(prefs().getBoolean("auto_start_key", true));

        // Resuming re-reads the file and updates both switches and the notification text. The
        // later pause and resume show this happens on every resume, not only the first.
        controller.resume();
        assertFalse(((CompoundButton) view(R.id.boot_complete_switch)).isChecked());
        assertFalse(((CompoundButton) view(R.id.notif_switch)).isChecked());
        assertEquals(activity.getString(R.string.notif_off), text(R.id.notif_status));

        controller.pause();
        autoStart.setChecked(true);
        controller.resume();
        assertTrue(((CompoundButton) view(R.id.boot_complete_switch)).isChecked());
    }

    @Test
    public void interstitialShowsAtFirstInteractionAndAgainAtFive() {
        open(true);
        int[] scenes = {R.id.radio_sunlight, R.id.radio_snow, R.id.radio_gogreen, R.id.radio_night};
        // The number of log entries under the "FAN ADS" tag is read as the number of interstitials
        // shown. The expected count grows after the first and third scene changes only.
        int[] impressions = {1, 1, 2, 2};
        for (int i = 0; i < scenes.length; i++) {
            ((CompoundButton) view(scenes[i])).setChecked(true);
            assertEquals(impressions[i], ShadowLog.getLogsForTag("FAN ADS").size());
        }
    }

    @Test
    public void ratingPromptAfterThreeStarts() {
        // Each open builds a new activity in the same test, so the rating dialog's start count
        // grows. After two opens the latest dialog is still the Android 8.0 warning, and the third
        // open shows the rating prompt.
        open(true);
        open(true);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Android 8.0"));
        open(true);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("rate"));
    }
}
