/*
 * Checks and requests the write-external-storage permission for one activity, and remembers in
 * private shared preferences whether it has asked before. When the permission is missing,
 * checkStoragePermission does one of two things and returns false. It either shows the system
 * request dialog or shows a dialog whose Ok button opens this app's settings page. It returns true
 * only when the permission is already held. Results of the request and of the settings screen come
 * back to the activity under codes 100 and 101.
 */
package shivam.allgujaratiringtones;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

public class PermissionHelper {

    private SharedPreferences prefs;
    private boolean openedSettings = false;
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    Activity activity;


    public PermissionHelper(Activity a) {
        activity = a;


        prefs = activity.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);

    }

    public static String appendAm(String str) {
        return str.concat("am.");
    }

    private Boolean onPermissionGranted() {

        return true;
    }

    public Boolean checkStoragePermission() {
        if (ActivityCompat.checkSelfPermission(activity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            // The system dialog is used on the first ask, when no flag is stored, or when the
            // platform says a rationale is due. After a denial with no rationale due, the platform
            // may no longer show the request dialog, so the settings page is offered instead.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]) || !prefs.getBoolean(permissions[0], false)) {
                ActivityCompat.requestPermissions(activity, permissions, 100);
            } else {
                // permission was asked before: send the user to the app settings
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Need Permission");
                builder.setMessage(activity.getResources().getString(R.string.storage_permission));
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        openedSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivityForResult(intent, 101);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                okButton.setBackgroundColor(0xFF35130E);
            }

            // The flag is stored under the permission name after every failed check, so from the
            // second check on the settings dialog is chosen whenever no rationale is due. commit
            // writes it synchronously.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(permissions[0], true);
            editor.commit();

        } else {
            onPermissionGranted();
            return true;
        }
        return false;
    }


}
