package com.jalvadex.trail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

/**
 * The player's choice about personalised ads. There is no ad service here: the form is a plain
 * dialog and the choice is kept in "trail_prefs".
 */
public class Consent {
    private static final String KEY_PERSONALISED_ADS = "consent_personalised_ads";

    private final Activity activity;

    public Consent(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks only while no choice is stored.
     */
    public void fetchConsent() {
        if (!activity.getSharedPreferences("trail_prefs", Context.MODE_PRIVATE).contains(KEY_PERSONALISED_ADS)) {
            showConsentForm();
        }
    }

    public void showConsentForm() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.preference_consent_title)
                .setMessage("May the ads you see be chosen for you?")
                .setPositiveButton("Personalised", storeChoice(true))
                .setNegativeButton("Not personalised", storeChoice(false))
                .show();
    }

    private DialogInterface.OnClickListener storeChoice(final boolean personalised) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences prefs = activity.getSharedPreferences("trail_prefs", Context.MODE_PRIVATE);
                prefs.edit().putBoolean(KEY_PERSONALISED_ADS, personalised).apply();
            }
        };
    }
}
