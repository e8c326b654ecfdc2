package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Small helpers shared by the screens: toasts, the network check and opening links. */
public class AppUtils {

    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the same check as the ads, AdManager.isNetworkAvailable.
     */
    public static boolean isOnline(Activity activity) {
        return new AdManager(activity, null, null).isNetworkAvailable();
    }

    /**
     * Opens a market link, such as the app's details page or the publisher's search.
     */
    public static void openMarket(Activity activity, String marketUrl) {
        openUrl(activity, marketUrl);
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
