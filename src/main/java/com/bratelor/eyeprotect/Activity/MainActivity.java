/*
 * Hosts the main settings screen for a screen filter. Scene radio buttons pick a color, and two
 * seek bars set an intensity and a dim level; each change reaches a shared EyeGaurdLayer through
 * update. While the activity is visible it owns that layer. onPause saves every value to shared
 * preferences, starts EyeGaurdService below Android 8.0 when the service switch is on, and
 * destroys the layer; onResume reloads the values, stops that service and rebuilds the layer.
 * PermissionChecker gates the service switch, and a banner plus an interstitial ad appear on
 * counted user actions.
 */
package com.bratelor.eyeprotect.Activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.fernandodev.easyratingdialog.library.EasyRatingDialog;
import com.bratelor.eyeprotect.Permissions.PermissionChecker;
import com.bratelor.eyeprotect.R;
import com.bratelor.eyeprotect.Service.EyeGaurdLayer;
import com.bratelor.eyeprotect.Service.EyeGaurdService;

import java.util.EnumSet;

public class MainActivity extends AppCompatActivity {

    private Switch autoStartSwitch;
    private Switch notifSwitch;
    private Switch serviceSwitch;
    private RadioGroup sceneRadio1;
    private RadioGroup sceneRadio2;
    private CrystalSeekbar seekbarIntensity;
    private TextView tvIntenstity;
    private CrystalSeekbar seekbarScreenDim;
    private TextView tvScreenDim;
    private TextView tvNotifStatus;
    private TextView tvserviceStatus;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private PermissionChecker mPermissionChecker;
    /**
     * Set once the counted-interaction interstitial has been shown and never cleared, so that path
     * shows at most one ad per activity instance.
     */
    private boolean adShown=false;
    SharedPreferences sharedPreferencesRemove;
    private boolean autoStartBool=true;
    private int intensityValue=30;
    private int screenDimValue=0;
    /**
     * Index into color, set by the scene listeners; every value they assign (0 to 7) lies inside
     * the eight-entry array.
     */
    private int coloIndex=0;
    /**
     * Id of the last scene button, saved on pause and looked up again with findViewById. It is 0
     * until a scene is picked, and -1 passes through briefly when a group is cleared.
     */
    private int checkedRadioId;
    private boolean serviceBool=false;
    /**
     * 0 before any scene is picked, then 1 or 2 for the group holding the latest selection; each
     * listener uses it to know which other group still has a check to clear.
     */
    private int lastClickedGroup=0;
    /**
     * Button restored from preferences in onResume; the service switch checks it when the current
     * scene id resolves to no button.
     */
    private RadioButton savedRadioButton;
    private boolean fromsetings=false;

    EasyRatingDialog easyRatingDialog;

    private static final String PREF_KEY = "pref_key";
    private static final String AUTO_START_KEY = "auto_start_key";
    private static final String INTENSITY_KEY = "intensity_key";
    private static final String SCREENDIM_KEY = "screendim_key";
    private static final String COLOR_INDEX_KEY = "color_key";
    private static final String COLOR_HEX_KEY = "color_hex_key";
    private static final String SERVICE_BOOL_KEY = "service_bool_key";
    private static final String CHECKED_RADIO_ID = "checked_radio_id";
    private static final String NOTIF_BOOL_KEY = "notif_bool_key";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Static, so one layer is shared by every MainActivity instance in the process. It is created
     * lazily by getEyeGaurdLayerInstance and set to null whenever it is destroyed, so the next
     * call builds a fresh one.
     */
    private static EyeGaurdLayer eyeGaurdLayer;
    /**
     * Static last toast, cancelled by showToast before a new one is made, so rapid changes replace
     * the message instead of queuing.
     */
    private static Toast toast;
    private static final String TAG = "FAN ADS";
    private boolean secondTimeshown=false;
    /**
     * Guards a separate first interstitial: the first scene or service-switch change after the ad
     * loads shows it, independent of count.
     */
    private boolean shown =false;
    /**
     * Color strings handed to the layer and selected by coloIndex; the chosen entry is also saved
     * under COLOR_HEX_KEY.
     */
    private String color[]={"#FFB87B", "#FFFF3D00", "#FF7E00", "#ffca28","#fffe9f","#bdfffe","#FF212121","#FF4CAF50"};
    /**
     * Bumped by every scene, notification, auto-start and seek bar change; only the seek bar paths
     * reset it to 0 after showing an ad.
     */
    public static int count=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On Android 8.0 and later only an informational dialog is added. The empty click handler
        // just lets Okay dismiss it, and the start and stop helpers below do nothing on these
        // versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            AlertDialog.Builder builder= new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            builder.setMessage("Android 8.0 oreo has changed the notification channel background " +
                    "services and overlay settings .Eye protect cannot work on android 8.0. " +
                    "Thanks for understanding ").setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).show();
        }

        serviceSwitch=findViewById(R.id.switch_service);
        mPermissionChecker = new PermissionChecker(this);
        // The service switch stays disabled until the permission is granted, and the other
        // listeners check isEnabled before touching the layer. 2121 is the request code that
        // onActivityResult matches.
        if (!mPermissionChecker.isRequiredPermissionGranted()) {
            serviceSwitch.setEnabled(false);
            startActivityForResult(mPermissionChecker.createRequiredPermissionIntent(), 2121);
        } else {
            serviceSwitch.setEnabled(true);
        }

        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        // The is_tablet boolean resource picks the 90-high banner for tablets and the 50-high one
        // otherwise.
        mAdView = new AdView(this, getResources().getString(R.string.fan_banner_id), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
        RelativeLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(mAdView);
        mAdView.loadAd();
        mInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_interstitial_id));
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading after dismissal gives the next show call a loaded ad, since isAdLoaded
                // gates every show in this class.
                mInterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG,"onLoggingImpression");
            }
        });
        // Loaded once here with video caching. The listeners show it only if isAdLoaded is already
        // true, so interactions before loading finishes show nothing.
        mInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));

        // The listeners registered in init dereference mInterstitialAd, so it is created before
        // them.
        init();

        ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored and the permission is checked again directly, so the switch
        // is enabled only if it is now granted.
        if (requestCode == 2121) {
            if (!mPermissionChecker.isRequiredPermissionGranted()) {
                Toast.makeText(this, "Required permission is not granted. Please restart the app and grant required permission.", Toast.LENGTH_LONG).show();
            }else {
                serviceSwitch.setEnabled(true);
            }
        }
    }
    /**
     * Binds the views and wires the listeners. Each scene or seek bar change follows the same
     * path: maybe show an ad, record the new value, turn the service switch on, and call update
     * with the current color, intensity and dim.
     */
    private void init(){

        easyRatingDialog= new EasyRatingDialog(this);

        tvserviceStatus = findViewById(R.id.eyegaurd_status);
        tvNotifStatus = findViewById(R.id.notif_status);
        autoStartSwitch = findViewById(R.id.boot_complete_switch);
        notifSwitch = findViewById(R.id.notif_switch);

        seekbarIntensity = findViewById(R.id.seekkbar_intensity);
        tvIntenstity = findViewById(R.id.intensity_value);
        seekbarScreenDim = findViewById(R.id.seekkbar_screendim);
        tvScreenDim = findViewById(R.id.screendim_value);
        sceneRadio1 = findViewById(R.id.radiogroup1);
        sceneRadio2=findViewById(R.id.radiogroup2);
        sceneRadio1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // First-use interstitial gated by shown; count and adShown drive the second one
                // below.
                if(mInterstitialAd.isAdLoaded()&&!shown)
                {   mInterstitialAd.show();
                    shown=true;
                }


                // the two radio groups act as one: clear the other group's selection
                if(lastClickedGroup==2){
                    sceneRadio2.clearCheck();
                }
                // clearCheck on the other group fires that group's listener with id -1 while
                // lastClickedGroup is still 2, so it briefly records -1 and matches no scene.
                // Setting lastClickedGroup and checkedRadioId only after clearCheck returns
                // overwrites that with this group's id.
                lastClickedGroup=1;
                checkedRadioId=id;
                // An id of -1 from a cleared group matches no branch, so coloIndex keeps its
                // previous value.
                if(id==R.id.radio_night){
                    coloIndex=0;
                    showToast("Night Sleep Mode");

                }else if(id==R.id.radio_sunlight){
                    coloIndex=5;
                    showToast("Bright Sun");

                }else if(id==R.id.radio_snow){
                    showToast("Snow");
                    coloIndex=6;
                }else if(id==R.id.radio_gogreen){
                    showToast("Go Green");
                    coloIndex=7;
                }
                count++;
                // count is static and starts at 2, so from a fresh process the third counted
                // interaction shows the interstitial. adShown limits that to once per activity
                // instance.
                if(count>= 5&&mInterstitialAd.isAdLoaded()&&!adShown)
                {   mInterstitialAd.show();
                    adShown=true;
                }

                // setChecked(true) fires the service switch listener when the switch was off, and
                // that listener also updates the layer. Either way update then receives the
                // current three values.
                if(serviceSwitch.isEnabled()){
                    serviceSwitch.setChecked(true);
                    getEyeGaurdLayerInstance().update(color[coloIndex],intensityValue,screenDimValue);
                }else{
                    showToast("Permission Denied Restart App and Allow Permission");
                }



            }
        });


        sceneRadio2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                if(mInterstitialAd.isAdLoaded()&&!shown)
                {   mInterstitialAd.show();
                    shown=true;
                }

                // Mirrors the first group: clearing sceneRadio1 re-enters its listener with id -1
                // before the assignments below overwrite lastClickedGroup and checkedRadioId.
                if(lastClickedGroup==1){
                    sceneRadio1.clearCheck();
                }
                lastClickedGroup=2;
                checkedRadioId=id;

                // This group maps to indexes 1 to 4 and the first group to 0, 5, 6 and 7, so the
                // two groups together cover all eight colors.
                if(id==R.id.radio_florocent){
                    coloIndex=4;
                    showToast("Fluorescent Bulb");

                }else if(id==R.id.radio_fire){
                    coloIndex=1;
                    showToast("Natural Fire Light");

                }else if(id==R.id.radio_dawn){
                    coloIndex=2;
                    showToast("Sunrise");
                }else if(id==R.id.radio_bulb){
                    showToast("Tungsten Bulb Light");
                    coloIndex=3;
                }

                count++;
                if(count>= 5&&mInterstitialAd.isAdLoaded()&&!adShown)
                {   mInterstitialAd.show();
                    adShown=true;
                }
                if(serviceSwitch.isEnabled()){
                    serviceSwitch.setChecked(true);
                    getEyeGaurdLayerInstance().update(color[coloIndex],intensityValue,screenDimValue);
                }else{
                    showToast("Permission Denied Restart App and Allow Permission");
                }

            }
        });

        serviceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(mInterstitialAd.isAdLoaded()&&!shown){
                    mInterstitialAd.show();
                    shown=true;
                }
                if (b) {
                    tvserviceStatus.setText(getResources().getString(R.string.eyeprotect_on));
                    try {
                        // Exceptions from update are printed rather than thrown, so the status
                        // text and switch stay on even if the layer fails.
                        getEyeGaurdLayerInstance().update(color[coloIndex],intensityValue,screenDimValue);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // If checkedRadioId resolves to no button, as on first use when it is 0, a
                    // scene is checked here: the one restored in onResume, or night. Checking it
                    // fires the group listener, which sets coloIndex and updates the layer again.
                    RadioButton radioButton=findViewById(checkedRadioId);
                    if(radioButton==null){
                        if(savedRadioButton==null){
                            ((RadioButton) findViewById(R.id.radio_night)).setChecked(true);
                        }else{
                            savedRadioButton.setChecked(true);
                        }

                    }

                } else {
                    tvserviceStatus.setText(getResources().getString(R.string.eyeprotect_off));
                    try {
                        // Destroying and clearing the static reference go together, because
                        // getEyeGaurdLayerInstance builds a new layer only when the field is null.
                        getEyeGaurdLayerInstance().destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    eyeGaurdLayer = null;

                }
            }
        });


        notifSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Notification and auto-start changes only move count toward the threshold and
                // update local state; they never show an ad themselves.
                count++;

                if (b) {
                    tvNotifStatus.setText(getResources().getString(R.string.notif_on));
                } else {
                    tvNotifStatus.setText(getResources().getString(R.string.notif_off));
                }

            }
        });

        autoStartSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                count++;

                if (b) {
                    autoStartBool = true;
                } else {
                    autoStartBool = false;
                }
            }
        });


        // Defaults shown until onResume applies saved values: 30 percent intensity and 0 percent
        // dim, matching the field initialisers.
        seekbarIntensity.setMinStartValue(30.00f);
        seekbarIntensity.apply();
        seekbarIntensity.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                // valueChanged only updates the label while dragging; the layer changes only from
                // finalValue, when the bar is released.
                tvIntenstity.setText(value + "%");
            }

        });
        seekbarIntensity.setOnSeekbarFinalValueListener(new OnSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number value) {
                // The Number is turned into text and parsed, so 45 becomes "45" and then 45; this
                // expects the bar to report whole numbers.
                intensityValue = Integer.parseInt(String.valueOf(value));

                count++;
                if(count>= 5&&mInterstitialAd.isAdLoaded()&&!adShown)
                {   mInterstitialAd.show();
                    adShown=true;
                    // Unlike the scene paths, this one resets count to 0 after showing, though
                    // adShown still blocks another show for this instance.
                    count=0;
                }

                if(serviceSwitch.isEnabled()){
                    serviceSwitch.setChecked(true);
                    getEyeGaurdLayerInstance().update(color[coloIndex],intensityValue,screenDimValue);
                }else{
                    showToast("Permission Denied Restart App and Allow Permission");
                }


            }
        });

        seekbarScreenDim.setMinStartValue(0.00f);
        seekbarScreenDim.apply();
        seekbarScreenDim.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {

            @Override
            public void valueChanged(Number value) {
                tvScreenDim.setText(value + "%");
            }
        });
        seekbarScreenDim.setOnSeekbarFinalValueListener(new OnSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number value) {

                count++;
                if(count>= 5&&mInterstitialAd.isAdLoaded()&&!adShown)
                {   mInterstitialAd.show();
                    adShown=true;
                    count=0;
                }

                // Storing the value after the ad check is fine, because update below reads the
                // fields only afterwards.
                screenDimValue = Integer.parseInt(String.valueOf(value));
                if(serviceSwitch.isEnabled()){
                    serviceSwitch.setChecked(true);
                    getEyeGaurdLayerInstance().update(color[coloIndex],intensityValue,screenDimValue);
                }else{
                    showToast("Permission Denied Restart App and Allow Permission");
                }


            }
        });


    }

    private void showToast(String message){
        // Any exception from cancel is printed and ignored, so the new toast is still shown.
        if (toast != null) {
            try{
                toast.cancel();
            }catch(Exception e){
                e.printStackTrace();
            }
            toast = null;
        }
        // The application context is used, so the static toast holds no reference to this
        // activity.
        toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public EyeGaurdLayer getEyeGaurdLayerInstance() {
        // Lazily creates the shared layer from the current color, intensity and dim. Once it
        // exists those constructor values are not applied again, so callers push later changes
        // through update.
        if (eyeGaurdLayer != null) {
            return eyeGaurdLayer;
        }
        eyeGaurdLayer = new EyeGaurdLayer(MainActivity.this,color[coloIndex],intensityValue,screenDimValue);

        return eyeGaurdLayer;
    }

    @Override
    protected void onStart() {
        super.onStart();

        easyRatingDialog.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        easyRatingDialog.showIfNeeded();

        sharedPreferences = getApplication().getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        // Saved values are used only when all three checked keys exist, which is after the first
        // onPause has written them; on first launch the field defaults stay.
        if(sharedPreferences.contains(SERVICE_BOOL_KEY)&&sharedPreferences.contains(COLOR_INDEX_KEY)&&sharedPreferences.contains(INTENSITY_KEY)){

            intensityValue=sharedPreferences.getInt(INTENSITY_KEY,30);
            screenDimValue=sharedPreferences.getInt(SCREENDIM_KEY,0);
            coloIndex=sharedPreferences.getInt(COLOR_INDEX_KEY,0);
            serviceBool=sharedPreferences.getBoolean(SERVICE_BOOL_KEY,false);
            autoStartBool=sharedPreferences.getBoolean(AUTO_START_KEY,true);

            autoStartSwitch.setChecked(autoStartBool);

            try{
                // The saved id defaults to the night button, and the instanceof check drops an id
                // that does not name a RadioButton. The button is checked only if the service was
                // on, and checking it runs its group listener.
                View saved = findViewById(sharedPreferences.getInt(CHECKED_RADIO_ID,R.id.radio_night));
                savedRadioButton = saved instanceof RadioButton ? (RadioButton) saved : null;
                if(savedRadioButton!=null&&serviceBool) {
                    savedRadioButton.setChecked(true);
                }

                seekbarIntensity.setMinStartValue(intensityValue);
                seekbarIntensity.apply();
                seekbarScreenDim.setMinStartValue(screenDimValue);
                seekbarScreenDim.apply();

                notifSwitch.setChecked(sharedPreferences.getBoolean(NOTIF_BOOL_KEY,true));
                // The notification status text is set to on only when the key is stored as true;
                // otherwise the label is left as is.
                if(sharedPreferences.getBoolean(NOTIF_BOOL_KEY,false)){
                    tvNotifStatus.setText(getResources().getString(R.string.notif_on));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Turning the switch on runs its listener, which creates the layer. stopHeadService
            // then stops the background service started in onPause, and the assignment keeps that
            // same instance.
            if(serviceBool){
                tvserviceStatus.setText(getResources().getString(R.string.eyeprotect_on));
                serviceSwitch.setChecked(true);
                stopHeadService();
                eyeGaurdLayer = getEyeGaurdLayerInstance();
            }

        }

    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        mInterstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hands the filter to EyeGaurdService while the activity is hidden, but only when the
        // permission was granted and the switch is on.
        if(serviceSwitch.isEnabled()){
            if (serviceSwitch.isChecked()) {
                startHeadService();
            }

        }

        // sharedPreferences is assigned in onResume, which the lifecycle always runs before
        // onPause.
        editor = sharedPreferences.edit();
        editor.putInt (COLOR_INDEX_KEY, coloIndex);
        editor.putInt (INTENSITY_KEY, intensityValue);
        editor.putInt (SCREENDIM_KEY, screenDimValue);
        editor.putString(COLOR_HEX_KEY,color[coloIndex]);
        editor.putInt(CHECKED_RADIO_ID,checkedRadioId);
        editor.putBoolean(AUTO_START_KEY,autoStartSwitch.isChecked());
        editor.putBoolean(NOTIF_BOOL_KEY,notifSwitch.isChecked());

        // Without the permission the service flag is saved as false, so onResume will not turn the
        // switch on.
        if(serviceSwitch.isEnabled())
            editor.putBoolean(SERVICE_BOOL_KEY,serviceSwitch.isChecked());
        else
            editor.putBoolean(SERVICE_BOOL_KEY,false);


        editor.apply();
        editor.commit();

        // The activity's own layer is destroyed after the service start above; onResume stops the
        // service and builds a new layer.
        if(eyeGaurdLayer!=null) {
            try {
                eyeGaurdLayer.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            eyeGaurdLayer = null;
        }

    }

    private void startHeadService() {
        // Below Android 8.0 only; on later versions nothing is started.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            startService(new Intent(MainActivity.this, EyeGaurdService.class));
        }

    }

    private void stopHeadService() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            stopService(new Intent(MainActivity.this, EyeGaurdService.class));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home finishes the activity, and the settings item opens SettingsActivity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.action_settings) {

            startActivity(new Intent(this, SettingsActivity.class));
        }
        return false;
    }
}
