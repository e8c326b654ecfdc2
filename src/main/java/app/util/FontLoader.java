package app.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Both loaders catch every exception, so a missing or unreadable asset surfaces only as a logged
 * stack trace and a null Typeface.
 */
public class FontLoader {

    /**
     * Loads the Shruti font from assets, or returns null on failure.
     */
    public static Typeface loadShrutiFont(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "shruti.ttf");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the DroidSerif font from assets, or returns null on failure.
     */
    public static Typeface loadDroidSerifFont(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
