package com.google.android.gms.ads;

/** Stand-in for the ad service's listener (outside code that can't be had here); the stand-in ads never call it. */
public abstract class AdListener {
    /** The ad was closed. */
    public void c() {
    }

    /** The ad was loaded. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
