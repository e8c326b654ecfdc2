/*
 * Shows the splash layout and stores the package name in a static field that
 * HomeActivity.getAppPackage reads. After 4000 ms it opens HomeActivity and finishes.
 */
package shivam.allgujaratiringtones;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends MainActivity {

    private static String packageName;

    public static String getStoredPackage() {
        return packageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plash_screen);

        packageName = getPackageName();

        // A Handler created without arguments binds to the current thread's looper, which in
        // onCreate is the main thread, so the launch runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }, 4000);
    }
}
