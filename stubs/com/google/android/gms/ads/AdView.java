// Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A banner that, once loaded, shows a plain placeholder instead of an ad. No network.
 */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * This stub ignores the request and paints a fixed placeholder at once. The Mobile Ads SDK
     * instead fetches an ad over the network asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.rgb(255, 193, 7));
        setTextColor(Color.BLACK);
        setText("Ad");
    }
}
