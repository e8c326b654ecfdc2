package app.util;

import shivam.allgujaratiringtones.MainActivity;

/**
 * The package name that the licence check (DebugLog.isAppVerified) expects. The code keeps that
 * name hidden in split pieces; it is not put together here, so the check refuses.
 */
public class AppInfo {

    public static String packageName() {
        return MainActivity.emptyString();
    }
}
