/*
 * Application object that lazily creates one shared analytics instance, seeds preference defaults
 * at startup, and holds an ad-removal flag in memory.
 */
package com.jalvadex.trail;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

public class TrailApp extends Application {
    /**
     * Starts false on each launch; nothing shown here saves it.
     */
    private boolean purchNoAds = false;

    private FirebaseAnalytics tracker;

    /**
     * Synchronized so that concurrent first calls create only one instance; onCreate has normally
     * filled it already.
     */
    public synchronized FirebaseAnalytics getTracker() {
        initTracker();
        return tracker;
    }

    private void initTracker() {
        if (tracker == null) {
            tracker = FirebaseAnalytics.getInstance(this);
        }
    }

    @Override public void onCreate() {
        super.onCreate();
        initTracker();
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
    }

    public boolean hasNoAds() {
        return purchNoAds;
    }

    public void setNoAds(boolean noAds) {
        purchNoAds = noAds;
    }
}
