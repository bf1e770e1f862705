// Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls.
package com.google.ads.mediation.admob;

/**
 * Names the network that an AdRequest's extras bundle is meant for.
 */
public class AdMobAdapter {
}
