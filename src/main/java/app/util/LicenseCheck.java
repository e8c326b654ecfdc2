/*
 * Validity is exactly the package-name comparison in DebugLog.isAppVerified.
 */
package app.util;

public class LicenseCheck {

    public static boolean isValid() {
        return DebugLog.isAppVerified();
    }
}
