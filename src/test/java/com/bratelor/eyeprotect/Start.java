/*
 * Launches MainActivity with the launcher's MAIN intent under Robolectric and prints the screen's
 * state as text. It shows the filter and notification statuses with their switches, the
 * start-on-boot switch, the checked scene, both slider labels, every alert dialog still showing
 * and the first activity the screen started. It asserts nothing, so it serves to view the start-up
 * screen without a device.
 */
package com.bratelor.eyeprotect;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.bratelor.eyeprotect.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches MainActivity as the launcher would and prints what its screen shows.
 * Run it with the README's start command; the plain test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private MainActivity activity;

    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("Filter: " + text(R.id.eyegaurd_status) + switchState(R.id.switch_service));
        System.out.println("Notification: " + text(R.id.notif_status) + switchState(R.id.notif_switch));
        System.out.println("Start on boot:" + switchState(R.id.boot_complete_switch));
        System.out.println("Scene: " + scene());
        System.out.println("Intensity: " + text(R.id.intensity_value));
        System.out.println("Screen dim: " + text(R.id.screendim_value));
        // Only dialogs still showing are printed, and only AlertDialogs, because their message is
        // read through the AlertDialog shadow.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getMessage());
            }
        }
        // Takes only the first started activity, printed as its action and data URI. When the
        // permission is refused, this is the overlay permission screen with a package URI.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            System.out.println("Started: " + started.getAction() + " " + started.getData());
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives, for example, " [on]" for a checked enabled switch or " [off, disabled]" for a switch
     * that is unchecked and disabled.
     */
    private String switchState(int id) {
        Switch s = activity.findViewById(id);
        return " [" + (s.isChecked() ? "on" : "off") + (s.isEnabled() ? "" : ", disabled") + "]";
    }

    private String scene() {
        // A group with nothing checked returns -1, and findViewById(-1) gives null. The search
        // then moves to the next group and ends with "none" when neither group has a selection.
        for (int group : new int[] {R.id.radiogroup1, R.id.radiogroup2}) {
            RadioButton checked = activity.findViewById(((RadioGroup) activity.findViewById(group)).getCheckedRadioButtonId());
            if (checked != null) {
                return checked.getText().toString();
            }
        }
        return "none";
    }
}
