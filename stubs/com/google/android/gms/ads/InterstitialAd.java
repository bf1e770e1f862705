// Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad that is loaded once loadAd has run; show only logs it and uses it up. No network.
 */
public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This stub is loaded as soon as this returns. In the Mobile Ads SDK, loading is asynchronous
     * and isLoaded stays false until an ad arrives.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This stub only logs the ad unit and clears loaded. The Mobile Ads SDK opens a full-screen
     * ad.
     */
    public void show() {
        Log.i("InterstitialAd", "show " + adUnitId);
        loaded = false;
    }
}
