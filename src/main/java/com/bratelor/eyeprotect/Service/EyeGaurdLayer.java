/*
 * Draws a screen overlay made of two stacked tints: a black background whose alpha sets dimming
 * and a coloured image layer whose alpha sets filter strength. The constructor adds a FrameLayout
 * to the WindowManager and inflates the head layout into it, update changes both tints in place,
 * and destroy removes the frame.
 */
package com.bratelor.eyeprotect.Service;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bratelor.eyeprotect.R;

public class EyeGaurdLayer extends View {

    private Context mContext;
    private FrameLayout mFrameLayout;
    private WindowManager mWindowManager;
    ImageView imageLayer;
    View headView;

    private int intensityValue, screenDimValue;
    private String color;

    public EyeGaurdLayer(Context context,String color,int intensityValue, int screenDimValue) {
        super(context);
        this.intensityValue = intensityValue;
        this.screenDimValue = screenDimValue;
        this.color=color;
        mContext=context;
        mFrameLayout = new FrameLayout(mContext);

        addToWindowManager();
    }

    /**
     * Create a Layer and add to windows manager
     */
    private void addToWindowManager() {
        final WindowManager.LayoutParams params;

        // Oreo and later use an application panel window type, older versions a system overlay
        // type; both ask for a height of 4000-1200 = 2800 pixels and translucent pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                4000-1200,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                2000,
                PixelFormat.TRANSLUCENT);


        } else {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    4000-1200,
                    WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    2000,
                    PixelFormat.TRANSLUCENT);
        }
        params.gravity = Gravity.LEFT;

        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // A failed addView is only logged; the layout is still inflated and tinted but does not
        // appear on screen.
        try {
            mWindowManager.addView(mFrameLayout, params);
        } catch (Exception e) {
            e.printStackTrace();
        }


        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a root attaches the head layout to the frame and returns that root, so
        // headView is the frame itself and its background covers the whole overlay.
        headView = inflater.inflate(R.layout.head, mFrameLayout);

        imageLayer = headView.findViewById(R.id.image_layer);
        headView.setBackgroundColor(Color.BLACK);
        // Dimming and intensity are doubled into an alpha, so inputs from 0 to 127 map to 0 to
        // 254; for example the default intensity 30 gives alpha 60, roughly a quarter opacity.
        int screenDimAlpha = screenDimValue*2;
        headView.getBackground().setAlpha(screenDimAlpha);
        int intensityAlpha = intensityValue*2;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
        // exception leaves the constructor.
        imageLayer.setBackgroundColor(Color.parseColor(color));
        imageLayer.getBackground().setAlpha(intensityAlpha);
    }

    /**
     * Adjust value of layer
     * @param color hex color of the filter layer
     * @param intensityValue strength of the color filter
     * @param screenDimValue strength of the black dimming
     */
    public void update( String color, int intensityValue, int screenDimValue){
        // Recomputes both tints exactly as the constructor does, so the same three values always
        // give the same look.
        headView.setBackgroundColor(Color.BLACK);
        int screenDimAlpha = screenDimValue*2;
        headView.getBackground().setAlpha(screenDimAlpha);
        imageLayer.setBackgroundColor(Color.parseColor(color));
        int intensityAlpha = intensityValue*2;
        imageLayer.getBackground().setAlpha(intensityAlpha);
    }

    /**
     * Remove layer
     */
    public void destroy() {
        if (mWindowManager != null) {
            try {
                // Errors from removeView, such as when the earlier addView had failed, are logged
                // and swallowed.
                mWindowManager.removeView(mFrameLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
