/*
 * Restores the eye filter after the device boots, on Android versions before Oreo only: it reads
 * the saved preferences and starts EyeGaurdService when the filter was on and auto-start is
 * allowed, otherwise it records the filter as off.
 */
package com.bratelor.eyeprotect.Reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.bratelor.eyeprotect.Service.EyeGaurdService;

public class BroadcastReceiverOnBootComplete extends BroadcastReceiver {

    private static final String PREF_KEY ="pref_key";
    private static final String SERVICE_BOOL_KEY ="service_bool_key";
    private static final String AUTO_START_KEY = "auto_start_key";

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private boolean serviceBool = false;
    private boolean autoStartBool = true;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            // On Oreo and later nothing happens here, so no service starts and the stored flag
            // stays as it was.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                sharedPreferences = context.getSharedPreferences(PREF_KEY,Context.MODE_PRIVATE);

                // With no saved service flag nothing happens; a missing auto-start key reads as
                // true.
                if(sharedPreferences.contains(SERVICE_BOOL_KEY)){
                    serviceBool = sharedPreferences.getBoolean(SERVICE_BOOL_KEY,false);
                    autoStartBool = sharedPreferences.getBoolean(AUTO_START_KEY,true);

                    if(serviceBool){
                        if(autoStartBool) {
                            context.startService(new Intent(context, EyeGaurdService.class));
                        }else{
                            // Auto-start is off, so the saved flag is set to false because the
                            // filter will not be running after this boot.
                            editor = sharedPreferences.edit();
                            editor.putBoolean(SERVICE_BOOL_KEY,false);
                            editor.commit();
                        }
                    }
                }
            }
        }
    }
}
