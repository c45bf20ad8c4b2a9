package com.bratelor.eyeprotect.Activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import com.bratelor.eyeprotect.R;
import com.bratelor.eyeprotect.Service.EyeGaurdService;

/**
 * Settings not bound to a scene: start on boot and the notification, kept in the same
 * preferences file that MainActivity, the service and the boot receiver read.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getPreferenceManager().setSharedPreferencesName(EyeGaurdService.PREF_KEY);
            addPreferencesFromResource(R.xml.settings);
        }
    }
}
