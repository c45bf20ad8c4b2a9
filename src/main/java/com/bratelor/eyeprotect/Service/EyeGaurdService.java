/*
 * Runs the eye filter as a started service: each start command reloads the settings from the
 * shared preferences file, rebuilds the EyeGaurdLayer overlay with them and, when notifications
 * are enabled, moves to the foreground with a notification that opens MainActivity. Stopping the
 * service removes both the overlay and that notification.
 */
package com.bratelor.eyeprotect.Service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;

import com.bratelor.eyeprotect.Activity.MainActivity;
import com.bratelor.eyeprotect.R;

public class EyeGaurdService extends Service{

    /**
     * Fixed notification ID, so repeated starts reuse the same notification.
     */
    private static final int FOREGROUND_ID = 999;

    private EyeGaurdLayer mEyeGaurdLayer;
    /**
     * Defaults used until saved settings exist: intensity 30, no dimming, a fixed hex colour and
     * the notification on.
     */
    private int intensityValue = 30,screenDimValue=0;
    private String color = "#FFB87B";
    private boolean notif = true;

    private SharedPreferences sharedPreferences;
    public static final String PREF_KEY ="pref_key";
    private static final String INTENSITY_KEY = "intensity_key";
    private static final String SCREENDIM_KEY = "screendim_key";
    private static final String COLOR_INDEX_KEY = "color_key";
    private static final String COLOR_HEX_KEY = "color_hex_key";
    private static final String NOTIF_BOOL_KEY ="notif_bool_key";


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is driven only through start commands.
        return null;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        /**
         * Fetch Value from shared preferences
         */
        sharedPreferences = getApplication().getSharedPreferences(PREF_KEY , Context.MODE_PRIVATE);
        // Saved values are read only when the checked keys exist; otherwise the fields keep their
        // current values, which on a first start are the defaults.
        if(sharedPreferences.contains(INTENSITY_KEY) && sharedPreferences.contains(COLOR_INDEX_KEY) && sharedPreferences.contains(INTENSITY_KEY)) {
            intensityValue = sharedPreferences.getInt(INTENSITY_KEY, 30);
            screenDimValue = sharedPreferences.getInt(SCREENDIM_KEY ,0);
            color = sharedPreferences.getString(COLOR_HEX_KEY ,"#FFB87B");
            notif = sharedPreferences.getBoolean(NOTIF_BOOL_KEY,true);
        }

        try {
            // Every start command replaces the layer; the previous one is removed first.
            initHeadLayer();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // With notifications off, startForeground is not called and the service stays an ordinary
        // background service.
        if(notif) {
            final PendingIntent pendingIntent = createPendingIntent();
            final Notification notification = createNotification(pendingIntent);

            startForeground(FOREGROUND_ID, notification);
        }
        
        // START_STICKY asks the system to recreate the service after it is killed, and the new
        // start command reloads the settings.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        /*
         * Destroy a layer and stop notification service when service is closed
         */
        destroyHeadLayer();
        // Passing true also removes the foreground notification; the call is made even when the
        // service never went to the foreground.
        stopForeground(true);
    }

    /**
     * Create a layer with value fetch from shared preferences
     */
    private void initHeadLayer(){
        destroyHeadLayer();
        mEyeGaurdLayer= new EyeGaurdLayer(this,color,intensityValue,screenDimValue);

    }

    /**
     * Destroy a layer
     */
    private void destroyHeadLayer() {
        if (mEyeGaurdLayer != null) {
            mEyeGaurdLayer.destroy();
        }
        // The field is cleared even when it was already null, so a later destroy call does
        // nothing.
        mEyeGaurdLayer = null;
    }

    /**
     * @return Pending Intent variable
     */
    private PendingIntent createPendingIntent() {
        final Intent intent = new Intent(this, MainActivity.class);
        // Request code 0 with no flags; tapping the notification launches MainActivity.
        return PendingIntent.getActivity(this, 0, intent, 0);
    }


    /**
     * Creates a Notification when start Service and remove on end Service
     * @param pendingIntent intent opened when the notification is tapped
     * @return Notification
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private Notification createNotification(final PendingIntent pendingIntent) {
        // Built from the application context with the title and text strings, the small status
        // icon and the tap intent.
        final Notification.Builder builder =
                new Notification.Builder(getApplicationContext())
                        .setContentTitle(getText(R.string.notificationTitle))
                        .setContentText(getText(R.string.notificationText))
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setContentIntent(pendingIntent);

        return builder.build();
    }
}
