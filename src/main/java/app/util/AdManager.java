/*
 * Wraps one activity's banner and interstitial ads: the constructor fixes a 2dp container height,
 * loadBanner and loadInterstitial build requests and attach listeners, and the other methods
 * forward to the ad views behind null and connectivity checks. A launch asked for through
 * showAdThenLaunch is held in pendingIntent and carried out either at once or by the interstitial
 * listener's c callback, so loadInterstitial must run first for the ad path to be taken. The
 * banner layout switches between showBanner's visible height above R.id.adsbar and the zero-height
 * bottom layout set when a load fails.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import shivam.allgujaratiringtones.IndexActivity;
import shivam.allgujaratiringtones.MainActivity;
import shivam.allgujaratiringtones.PermissionHelper;
import shivam.allgujaratiringtones.R;
import shivam.allgujaratiringtones.RingtoneSaver;

public class AdManager {
    Activity activity;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    AdView adView;
    View adContainer;
    int containerHeight;
    /**
     * Set by showAdThenLaunch; while it is null the interstitial callback has nothing to launch.
     */
    Intent pendingIntent = null;

    public AdManager(Activity activity, AdView adView, View adContainer) {
        this.activity = activity;
        this.adView = adView;
        this.adContainer = adContainer;
        // Converts 2dp to pixels using the display density, truncated by the cast; at density 3.0
        // this gives 6 pixels, at 1.5 it gives 3.
        containerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getResources().getDisplayMetrics());
    }

    public void loadInterstitial() {
        adRequest = new AdRequest.Builder()
                .b(AdRequest.a)
                .b("26C16388D01FDFB9101127569257B114")
                .a();
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.adsId_interstitial));
        interstitialAd.loadAd(adRequest);
        interstitialAd.loadAd(new AdRequest.Builder().a());
        // When the interstitial's c callback fires with a pending intent, the target activity
        // starts and the current one finishes; clearing this listener drops that launch.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void c() {
                super.c();
                if (pendingIntent != null) {
                    startPendingActivity();
                    activity.finish();
                }
            }
        });
    }

    public void showBanner() {
        adView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, containerHeight);
        // Places the visible container directly above the view with id adsbar, at the height
        // computed in the constructor.
        params.addRule(RelativeLayout.ABOVE, R.id.adsbar);
        adContainer.setLayoutParams(params);
    }

    public void loadBanner() {
        adRequest = new AdRequest.Builder()
                .b(AdRequest.a)
                .b("26C16388D01FDFB9101127569257B114")
                .a();
        adView.loadAd(new AdRequest.Builder().a());
        adView.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adContainer.setLayoutParams(params);
                adView.setVisibility(View.GONE);
                adView.setAdListener(null);
            }

            public void a() {
                super.a();
                // Loads the request built with the two b calls, not the bare request used for the
                // first load.
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
                adContainer.getId();
            }
        });
    }

    public void startPendingActivity() {
        activity.startActivity(pendingIntent);
    }

    public void pauseBanner() {
        // When offline, pause and resume are skipped entirely, as is a null adView.
        if (isNetworkAvailable() && adView != null) {
            adView.a();
        }
    }

    public void resumeBanner() {
        if (isNetworkAvailable() && adView != null) {
            adView.b();
        }
    }

    public void destroyBanner() {
        // Unlike pause and resume, this runs without a connectivity check.
        if (adView != null) {
            adView.c();
        }
    }

    public void showInterstitial() {
        if (isNetworkAvailable() && interstitialAd != null) {
            interstitialAd.a();
        }
    }

    public void showInterstitialOnResume() {
        if (isNetworkAvailable() && interstitialAd != null) {
            interstitialAd.a();
        }
    }

    public void clearInterstitialListener() {
        // Skipped while offline, so in that case the listener, and with it any pending launch,
        // stays attached.
        if (isNetworkAvailable() && interstitialAd != null) {
            interstitialAd.setAdListener(null);
        }
    }

    public void clearInterstitialListenerOnStop() {
        if (isNetworkAvailable() && interstitialAd != null) {
            interstitialAd.setAdListener(null);
        }
    }

    public void clearBannerListener() {
        if (isNetworkAvailable() && adView != null) {
            adView.setAdListener(null);
        }
    }

    /**
     * Passes the result of MainActivity.emptyString() through RingtoneSaver.appendShiv, then
     * PermissionHelper.appendAm, then IndexActivity.appendAll, innermost first.
     */
    public static String getAdUnitId() {
        return IndexActivity.appendAll(
                PermissionHelper.appendAm(
                        RingtoneSaver.appendShiv(MainActivity.emptyString())));
    }

    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any exception during the lookup counts as no connection. A device without a mobile
            // radio or Wi-Fi has no info for that type.
            NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // True when either the mobile or the Wi-Fi network is exactly CONNECTED; states such
            // as CONNECTING count as unavailable.
            return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
                    || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Detaches both listeners whatever the connectivity, unlike the clear methods, so neither
     * listener defined here runs afterwards.
     */
    public void onDestroy() {
        if (adView != null) {
            adView.setAdListener(null);
        }
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
        }
    }

    public void showAdThenLaunch(Intent pendingIntent) {
        this.pendingIntent = pendingIntent;
        // When an interstitial exists and its b() returns true, c() is called and the launch is
        // left to the listener; otherwise the intent starts now and this activity finishes, which
        // is also what happens when loadInterstitial was never called.
        if (interstitialAd != null && interstitialAd.b()) {
            interstitialAd.c();
        } else {
            activity.startActivity(this.pendingIntent);
            activity.finish();
        }
    }
}
