// Stand-in for the easy rating dialog library, which no registry serves: counts the app's starts
// and, after enough of them, asks once to rate the app in the store.
package com.github.fernandodev.easyratingdialog.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class EasyRatingDialog {

    private static final String PREF_NAME = "easy_rating_dialog";
    private static final String STARTS_KEY = "starts";
    private static final String RATED_KEY = "rated";
    private static final int STARTS_BEFORE_ASKING = 3;

    private final Context context;
    private final SharedPreferences preferences;

    public EasyRatingDialog(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void onStart() {
        preferences.edit().putInt(STARTS_KEY, preferences.getInt(STARTS_KEY, 0) + 1).apply();
    }

    /**
     * Asks once enough starts have passed and the user has not yet agreed. Asking starts the
     * count again, so declining asks again after as many starts more.
     */
    public void showIfNeeded() {
        if (preferences.getBoolean(RATED_KEY, false)
                || preferences.getInt(STARTS_KEY, 0) < STARTS_BEFORE_ASKING) {
            return;
        }
        preferences.edit().putInt(STARTS_KEY, 0).apply();
        new AlertDialog.Builder(context)
                .setMessage("Enjoying the app? Please rate it in the store.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(RATED_KEY, true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
