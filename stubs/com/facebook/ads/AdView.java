// Stand-in for the ad network's SDK, which is not rebuilt here: a banner of the given height
// showing a plain placeholder.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        int height = Math.round(adSize.heightDp * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void loadAd() {
        setText("Ad");
    }

    public void destroy() {
        setText(null);
    }
}
