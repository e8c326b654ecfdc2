/*
 * Logs errors under a tag chosen by the caller and compares two package-name sources.
 */
package app.util;

import android.util.Log;

import shivam.allgujaratiringtones.HomeActivity;

/** Logging and package check utilities. */
public class DebugLog {

    public static void logError(String key, String message) {
        Log.e(key, message);
    }

    public static boolean isAppVerified() {
        // The comparison ignores case, so names that differ only in letter case still count as
        // verified.
        return AppInfo.packageName().equalsIgnoreCase(HomeActivity.getAppPackage());
    }
}
