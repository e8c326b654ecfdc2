package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service's banner view (outside code that can't be had here). It is an empty
 * view: no ad network is reached, so nothing ever loads and no listener is ever called.
 */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Pause. */
    public void a() {
    }

    /** Resume. */
    public void b() {
    }

    /** Destroy. */
    public void c() {
    }
}
