/*
 * Tests of the ringtone screen, opened through BrowseTest's openCategory and openRingtone on the
 * bhakti category, so each starts from a freshly laid database with the tone playing. They read
 * the screen's fields directly, press its buttons with click, and compare icons by the drawable
 * resource they came from. For setting tones, a MediaStoreProvider registered under the media
 * authority records what the screen inserts, and defaultTone follows a default URI back to the
 * saved file. Permissions and the write-settings app op are switched through shadows.
 */
package shivam.allgujaratiringtones;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shivam.allgujaratiringtones.BrowseTest.openCategory;
import static shivam.allgujaratiringtones.BrowseTest.openRingtone;
import static shivam.allgujaratiringtones.BrowseTest.title;
import static shivam.allgujaratiringtones.TestData.app;
import static shivam.allgujaratiringtones.TestData.click;

/** The ringtone screen's actions, on DescActivity as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneScreenTest {
    /**
     * Both storage permissions, granted together and passed back in the request results the screen
     * receives.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The ImageView holds only a drawable; getCreatedFromResId gives the resource it was decoded
     * from, so icons compare as ids.
     */
    static int icon(DescActivity desc, int id) {
        return shadowOf(((ImageView) desc.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String toast(int id) {
        return app().getString(id);
    }

    static DescActivity openBhakti(int position) throws Exception {
        return openRingtone(openCategory(R.id.home_bhakti), position);
    }

    /**
     * Sets the WRITE_SETTINGS app op for this app's uid; MODE_ERRORED is the refused state.
     */
    static void setWriteSettings(boolean allowed) {
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), app().getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static void chooseInSettings(DescActivity desc, int row) {
        click(desc, R.id.setting);
        desc.dialogView.findViewById(row).performClick();
    }

    /**
     * The file the screen saves to, GujaratiRingtone/<title>.mp3 under external storage, so it
     * changes with the current title.
     */
    static File saved(DescActivity desc) {
        return new File(Environment.getExternalStorageDirectory(), "GujaratiRingtone/" + title(desc) + ".mp3");
    }

    static byte[] rawTone(int id) throws Exception {
        try (InputStream in = app().getResources().openRawResource(id)) {
            return in.readAllBytes();
        }
    }

    /** The media store entry of the saved file that the default of the given type points at, or null. */
    static String defaultTone(MediaStoreProvider media, int type) {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(app(), type);
        // The default URI ends in the provider's 1-based row id, so id n reads rows.get(n - 1).
        return uri == null ? null : media.rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1).getAsString(MediaStore.MediaColumns.DATA);
    }

    @Test
    public void playPausesAndResumesWithItsIcon() throws Exception {
        // As on a device, a call in the wrong state fails.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        DescActivity desc = openBhakti(0);
        assertTrue(desc.player.isPlaying());
        assertEquals(R.drawable.pause, icon(desc, R.id.play));
        click(desc, R.id.play);
        assertFalse(desc.player.isPlaying());
        assertEquals(R.drawable.play, icon(desc, R.id.play));
        click(desc, R.id.play);
        assertTrue(desc.player.isPlaying());
        assertEquals(R.drawable.pause, icon(desc, R.id.play));
        // Under EMULATE a bare start after stop is invalid, so the last assertion shows play
        // brings sound back from the stopped state too.
        desc.player.stop();
        click(desc, R.id.play);
        assertTrue(desc.player.isPlaying());
    }

    /**
     * At the first ring, prev stays put, shows prev0 and toasts first_ringtone. Two nexts reach
     * the third ring, path bhakti3, and restore prev's icon. One more next shows next0 and toasts
     * last_ringtone; prev then steps back to the second with next's icon restored and playback on.
     */
    @Test
    public void nextAndPrevStepThroughTheListToItsEnds() throws Exception {
        String[] bhakti = app().getResources().getStringArray(R.array.bhakti);
        DescActivity desc = openBhakti(0);
        click(desc, R.id.prev);
        assertEquals(R.drawable.prev0, icon(desc, R.id.prev));
        assertEquals(toast(R.string.first_ringtone), ShadowToast.getTextOfLatestToast());
        click(desc, R.id.next);
        click(desc, R.id.next);
        assertEquals(bhakti[2], title(desc));
        assertEquals("bhakti3", desc.currentRingtone.getPath());
        assertEquals(R.drawable.prev, icon(desc, R.id.prev));
        click(desc, R.id.next);
        assertEquals(R.drawable.next0, icon(desc, R.id.next));
        assertEquals(toast(R.string.last_ringtone), ShadowToast.getTextOfLatestToast());
        click(desc, R.id.prev);
        assertEquals(bhakti[1], title(desc));
        assertEquals(R.drawable.next, icon(desc, R.id.next));
        assertTrue(desc.player.isPlaying());
    }

    /**
     * Each tap toggles the ring's fav column between 1 and 0, read back from the database; the
     * icon is fav0 while marked and fav1 while not, with the matching toast.
     */
    @Test
    public void favouriteMarksAndUnmarksTheRing() throws Exception {
        DescActivity desc = openBhakti(1);
        int id = desc.currentRingtone.getRingId();
        click(desc, R.id.fav);
        assertEquals(1, RingtoneDatabase.getRingtone(id).getFav());
        assertEquals(R.drawable.fav0, icon(desc, R.id.fav));
        assertEquals(toast(R.string.add_to_fav), ShadowToast.getTextOfLatestToast());
        click(desc, R.id.fav);
        assertEquals(0, RingtoneDatabase.getRingtone(id).getFav());
        assertEquals(R.drawable.fav1, icon(desc, R.id.fav));
        assertEquals(toast(R.string.remove_from_fav), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsRingtoneNotificationAndAlarm() throws Exception {
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(app()).grantPermissions(STORAGE);
        DescActivity desc = openBhakti(0);
        int[][] rows = {{R.id.dialog_ringtone, RingtoneManager.TYPE_RINGTONE},
                {R.id.dialog_notification, RingtoneManager.TYPE_NOTIFICATION}, {R.id.dialog_alarm, RingtoneManager.TYPE_ALARM}};
        // Each pass first steps on: ringtone takes the second ring, notification the third, and
        // alarm the third again, since next stops at the end. The saved file must hold the same
        // bytes as the raw resource that is playing.
        for (int[] row : rows) {
            click(desc, R.id.next);
            chooseInSettings(desc, row[0]);
            assertEquals(saved(desc).getAbsolutePath(), defaultTone(media, row[1]));
            assertArrayEquals(rawTone(desc.resourceId), Files.readAllBytes(saved(desc).toPath()));
            assertEquals("Tone has been set successfully", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * With storage and write settings both refused, choosing notification asks for storage with
     * request code 102, and a denial shows no dialog. A grant result shows a dialog whose positive
     * button opens ACTION_MANAGE_WRITE_SETTINGS for a result. No default is set until that result
     * arrives with the app op allowed.
     */
    @Test
    public void aMissingPermissionIsAskedForFirstAndTheSetGoesOnOnceGranted() throws Exception {
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        setWriteSettings(false);
        DescActivity desc = openBhakti(2);
        chooseInSettings(desc, R.id.dialog_notification);
        assertEquals(102, shadowOf(desc).getLastRequestedPermission().requestCode);
        desc.onRequestPermissionsResult(102, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(app()).grantPermissions(STORAGE);
        desc.onRequestPermissionsResult(102, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted to the main looper before the started activity is
        // read.
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(desc).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertNull(defaultTone(media, RingtoneManager.TYPE_NOTIFICATION));
        setWriteSettings(true);
        shadowOf(desc).receiveResult(settings, android.app.Activity.RESULT_OK, null);
        assertEquals(saved(desc).getAbsolutePath(), defaultTone(media, RingtoneManager.TYPE_NOTIFICATION));
    }

    /**
     * With storage already granted, save writes the second ring's raw bytes at once and toasts
     * toast_save.
     */
    @Test
    public void saveCopiesTheToneOut() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        DescActivity desc = openBhakti(1);
        chooseInSettings(desc, R.id.dialog_save);
        assertArrayEquals(rawTone(R.raw.bhakti2), Files.readAllBytes(saved(desc).toPath()));
        assertEquals(toast(R.string.toast_save), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Without storage, save asks with request code 105 and writes nothing; the grant result
     * completes the save. A second save leaves the one-byte file as it is, so an earlier copy is
     * kept.
     */
    @Test
    public void saveAsksForStorageFirstAndKeepsAnEarlierCopy() throws Exception {
        DescActivity desc = openBhakti(0);
        chooseInSettings(desc, R.id.dialog_save);
        assertEquals(105, shadowOf(desc).getLastRequestedPermission().requestCode);
        assertFalse(saved(desc).exists());
        shadowOf(app()).grantPermissions(STORAGE);
        desc.onRequestPermissionsResult(105, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(rawTone(R.raw.bhakti1), Files.readAllBytes(saved(desc).toPath()));

        Files.write(saved(desc).toPath(), new byte[]{1});
        chooseInSettings(desc, R.id.dialog_save);
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(saved(desc).toPath()));
    }

    @Test
    public void shareOpensTheStorePage() throws Exception {
        DescActivity desc = openBhakti(0);
        click(desc, R.id.desc_share);
        assertEquals("https://play.google.com/store/apps/details?id=shivam.allgujaratiringtones&hl=en",
                shadowOf(app()).getNextStartedActivity().getDataString());
    }

    /**
     * The title is drawn in shruti.ttf and the dialog's save row label, its first child, in
     * DroidSerif-Regular.ttf, both bold.
     */
    @Test
    public void textViewsDrawInTheAppsFontsBold() throws Exception {
        DescActivity desc = openBhakti(0);
        Typeface hindi = ((TextView) desc.findViewById(R.id.txt_title)).getTypeface();
        desc.showSettingsDialog();
        Typeface english = ((TextView) ((android.view.ViewGroup) desc.dialogView.findViewById(R.id.dialog_save)).getChildAt(0)).getTypeface();
        assertEquals("shruti.ttf", shadowOf(hindi).getFontDescription().getFamilyName());
        assertEquals("DroidSerif-Regular.ttf", shadowOf(english).getFontDescription().getFamilyName());
        assertEquals(Typeface.BOLD, hindi.getStyle());
        assertEquals(Typeface.BOLD, english.getStyle());
    }

    /**
     * The first check asks for storage with code 100. A second check while still not granted shows
     * the storage_permission dialog, whose positive button opens this app's details settings.
     */
    @Test
    public void permissionHelperSendsToSettingsAfterALastingDenial() throws Exception {
        DescActivity desc = openBhakti(0);
        PermissionHelper helper = new PermissionHelper(desc);
        assertFalse(helper.checkStoragePermission());
        assertEquals(100, shadowOf(desc).getLastRequestedPermission().requestCode);
        assertFalse(helper.checkStoragePermission());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(toast(R.string.storage_permission), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(desc).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
    }
}
