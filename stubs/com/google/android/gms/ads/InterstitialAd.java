package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad (outside code that can't be had here). No ad network
 * is reached, so it never loads: b() is always false and nothing is ever shown.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Whether an ad is loaded: never, here. */
    public boolean b() {
        return false;
    }

    /** Shows the ad once it is loaded, which here it never is. */
    public void c() {
    }

    /** Shows the ad on resume, when one is loaded. */
    public void a() {
    }
}
