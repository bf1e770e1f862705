// Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    /**
     * This stub only logs the application id. The Mobile Ads SDK initializes itself here.
     */
    public static void initialize(Context context, String applicationId) {
        Log.i("MobileAds", "initialize " + applicationId);
    }
}
