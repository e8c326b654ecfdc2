/*
 * A minimal activity: onCreate only runs the platform's default setup, and two helpers return the
 * activity itself or a constant string.
 */
package shivam.allgujaratiringtones;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    public Activity getActivity() {
        return this;
    }

    public static String emptyString() {
        return "";
    }

    /*
     * Entry point
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
