/*
 * Copies a raw audio resource into a fixed folder on external storage and registers it with the
 * media store. The file can then become the default ringtone, notification or alarm sound, or one
 * contact's ringtone. On Android 6 and later, saveRingtoneWithPermission first requires the
 * write-system-settings grant and the storage permission. If either is missing it starts the
 * request and returns without saving, so the caller must start again after the grant.
 * saveRawAndApply writes name.mp3 once and hands its path to applyRingtone, which finds or inserts
 * the media row and applies it; saveRawResource only writes the file.
 */
package shivam.allgujaratiringtones;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.AppUtils;

public class RingtoneSaver {

    Activity activity;


    public RingtoneSaver(Activity activity) {

        this.activity = activity;
    }

    public static String appendShiv(String str) {
        return str.concat("shiv");
    }

    /**
     * what is a RingtoneManager type for a default sound, or 100 to set the tone on the contact
     * whose _ID is rid; rid is used only in that case.
     */
    private void applyRingtone(String path, int what, int rid) {
        File file = new File(path);
        // Starts as the ringtone flag, so an unmatched what, including 100, still marks the media
        // row as a ringtone.
        String type = "is_ringtone";


        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        switch (what) {
            case RingtoneManager.TYPE_RINGTONE:
                type = "is_ringtone";
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                type = "is_notification";
                break;
            case RingtoneManager.TYPE_ALARM:
                type = "is_alarm";
                break;
        }
        values.put(type, true);

        //Insert it into the database
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Uri newUri = null;
        if (activity.getContentResolver() != null) {
            try {

                // Looks for an existing media row with the same file path, so applying the same
                // file twice updates that row instead of inserting another.
                Cursor cur = activity.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
                if (cur != null) {
                    if (cur.getCount() > 0) {
                        cur.moveToFirst();
                        // The first column of the unprojected row is read as its id and appended
                        // to the content URI to address that row.
                        String rowId = cur.getString(0);

                        try {
                            activity.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
                        } catch (Exception ex) {
                            // ignored
                        }
                        newUri = ContentUris.withAppendedId(uri, Long.valueOf(rowId));
                    } else {
                        // A new row's URI comes straight from insert, which can return null and
                        // stop the method below.
                        newUri = activity.getContentResolver().insert(uri, values);

                    }
                    cur.close();
                }
                // Without a row URI nothing can be applied; this also covers a null cursor.
                if (newUri == null)
                    return;

                if (what != 100) //set ringtone
                {
                    // Writes the system default for that type, which needs the write-settings
                    // grant checked in saveRingtoneWithPermission.
                    RingtoneManager.setActualDefaultRingtoneUri(activity, what, newUri);
                    AppUtils.showToast(activity, "Tone has been set successfully");
                } else {
                    //to set it as a custom ringtone for the contact, whose table has none of the media columns
                    values.clear();
                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
                    try {
                        // Only the custom ringtone column is written, on the contact row matching
                        // rid; exceptions are ignored and no toast is shown, so the caller gets no
                        // signal either way.
                        activity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = " + String.valueOf(rid),
                                null);
                    } catch (Exception ex) {
                        // ignored
                    }

                }
            } catch (Exception ex) {
                // ignored
            }
        }
    }

    /**
     * Opens the system screen where the user lets this app modify system settings; the outcome
     * returns to the activity under requestCode.
     */
    public void requestWriteSettings(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    public void saveRingtoneWithPermission(int rid, int id, String name, int what) {
        // Each missing grant starts its request and returns at once; the save is not queued, so it
        // must be called again once both are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //check if granted
            if (!Settings.System.canWrite(activity)) {
                requestWriteSettings(1);
                return;
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
                return;
            }
        }

        saveRawAndApply(rid, id, name, what);
    }

    /**
     * Same copy as saveRawAndApply but without applying; the toast appears only when a new file is
     * written, so an existing file gives no feedback.
     */
    public void saveRawResource(int id, String name) {
        //Create directory if it does not exist
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GujaratiRingtone/";
        File dr = new File(path);
        if (!dr.exists()) {
            dr.mkdirs();
        }
        File down = new File(path);
        if (!down.exists()) {
            down.mkdirs();
        }

        //Save the raw file as .mp3 in that directory
        File f = new File(path, name + ".mp3");
        // An existing file of the same name is kept as is, so each tone needs a unique name or
        // another tone's file would be reused.
        if (!f.exists()) {
            try {
                InputStream inp = activity.getResources().openRawResource(id);

                FileOutputStream fout = new FileOutputStream(f);
                byte[] buff = new byte[1024];
                int read;
                while ((read = inp.read(buff)) > 0)
                    fout.write(buff, 0, read);
                fout.flush();
                fout.close();
                inp.close();

                //Show toast
                AppUtils.showToast(activity, activity.getResources().getString(R.string.toast_save));

            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is dropped, so the next save writes it again.
                f.delete();
            }

        }
    }

    public void requestPermission(String permission, int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        else
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public boolean hasWriteSettingsPermission() {
        // Returns false only when write settings are missing, after opening that screen. Once they
        // are granted it also runs the storage check, whose result does not change the returned
        // true. Below Android 6 it always returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            //for >=6, we need to check system specific permission also
            if (!Settings.System.canWrite(activity)) {
                requestWriteSettings(1);
                return false;
            } else {
                //also ask for the storage permission
                PermissionHelper permissionHelper = new PermissionHelper(activity);
                permissionHelper.checkStoragePermission();
            }
            return true;
        } else
            return true;
    }


    void saveRawAndApply(int rid, int id, String name, int what) {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GujaratiRingtone/";
        File dr = new File(path);
        if (!dr.exists()) {
            dr.mkdirs();
        }
        File down = new File(path);
        if (!down.exists()) {
            down.mkdirs();
        }

        File f = new File(path, name + ".mp3");
        // As in saveRawResource, a file already present is not rewritten, so applying a tone again
        // skips the copy and goes straight to applyRingtone.
        if (!f.exists()) {
            try {
                InputStream inp = activity.getResources().openRawResource(id);

                FileOutputStream fout = new FileOutputStream(f);
                byte[] buff = new byte[1024];
                int read;
                while ((read = inp.read(buff)) > 0)
                    fout.write(buff, 0, read);
                fout.flush();
                fout.close();
                inp.close();

            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is dropped and not applied.
                f.delete();
                return;
            }

        }
        applyRingtone(f.getAbsolutePath(), what, rid);
    }

}
