/*
 * Plays one ringtone from the list chosen in AppState and lets the user step through that list,
 * toggle its favorite flag, share the app link, or set the sound as ringtone, notification or
 * alarm, or save a copy. onCreate copies position and category from AppState, loadList fetches the
 * ids from RingtoneDatabase, and loadRingtone turns the current id into a Ringtone whose raw
 * resource DescPlayer plays. Setting actions pass through a permission chain keyed by request
 * codes: the click switch, then onRequestPermissionsResult, then the write-settings screen and
 * onActivityResult. Each step reads currentRingtone and resourceId as the last click left them,
 * while AdManager follows the activity's lifecycle.
 */
package shivam.allgujaratiringtones;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.AdManager;
import app.util.AppState;
import app.util.AppUtils;
import app.util.DebugLog;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class DescActivity extends MainActivity {
    /**
     * Created with the activity. Its callbacks redraw playButton, so bindViews must run before
     * anything plays; onCreate does this by binding views before loadRingtone.
     */
    DescPlayer player = new DescPlayer();

    boolean isPlaying = true;
    boolean isExiting = true;
    Boolean permissionGranted = false;

    /**
     * Index into ringtoneIds of the ringtone on screen. loadRingtone reads the id at this index,
     * so it must stay within 0 to size-1.
     */
    int position;
    /**
     * Size of ringtoneIds as last recorded. The next handler compares it with the reloaded
     * favorites list to detect ringtones unmarked in the meantime.
     */
    int listSize = 0;
    /**
     * Raw resource id of currentRingtone's file. It is recomputed at the start of every click and
     * read later by the permission callbacks, so they save whichever ringtone was current at the
     * last click.
     */
    int resourceId;
    /**
     * Database id found at ringtoneIds[position], refreshed by updateCurrentId.
     */
    int currentId;

    /**
     * Both are requested together. hasPermissions needs every entry granted, while
     * onRequestPermissionsResult looks only at the first result, the read permission.
     */
    String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // UI components
    ImageView prevButton, nextButton, playButton, favButton, backImage;
    TextView titleText, mp3TitleText;
    LinearLayout settingButton, shareButton;

    ArrayList<Integer> ringtoneIds;
    Ringtone currentRingtone;
    /**
     * Created by showSettingsDialog. The option handlers and the permission callbacks they start
     * dismiss this same instance.
     */
    Dialog settingsDialog;
    View dialogView;
    RingtoneDatabase db;

    private AdView adView;
    AdManager adsManager;

    LinearLayout dividerBottom;

    /**
     * Returns s with the literal "rati" appended; for example, "ab" gives "abrati".
     */
    public static String appendRati(String s) {
        return s.concat("rati");
    }

    /**
     * Shows the system prompt for both storage permissions. The answer arrives in
     * onRequestPermissionsResult with the same code, and that code picks the action to resume.
     */
    void requestStoragePermission(int code) {
        ActivityCompat.requestPermissions(this, storagePermissions, code);
    }

    /**
     * Returns true below API 23, where permissions are granted at install, and also when activity
     * or permissions is null. Otherwise it returns true only if each listed permission is granted,
     * and stops at the first one that isn't.
     */
    boolean hasPermissions(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Explains the need for access; its Ok button opens the system write-settings screen for this
     * package through startActivityForResult. On return, onActivityResult gets the same code and
     * checks access again.
     */
    void showPermissionDialog(final int code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Need Permission");
        builder.setMessage(getActivity().getResources().getString(R.string.permission_dialog));
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + DescActivity.this.getActivity().getPackageName()));
                startActivityForResult(intent, code);
            }
        });

        final AlertDialog alert = builder.create();
        alert.show();

        // AlertDialog creates its buttons only when shown, so getButton is called after show() to
        // apply the fixed ARGB background color.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(0xFF35130E);
    }

    /**
     * AdManager is built in either branch, so onPause, onResume, onDestroy and onBackPressed
     * always find adsManager set. When offline, ads are torn down at once instead of loaded.
     * onCreate calls this last, before onResume runs.
     */
    void initAds() {
        adView = findViewById(R.id.adsbar);
        dividerBottom = findViewById(R.id.ll_divider_bottom);

        adsManager = new AdManager(this, adView, dividerBottom);

        if (AppUtils.isOnline(this)) {
            adsManager.showBanner();
            adsManager.loadBanner();
            adsManager.loadInterstitial();
        } else {
            adsManager.onDestroy();
        }
    }

    void bindViews() {
        titleText = findViewById(R.id.txt_title);
        mp3TitleText = findViewById(R.id.desc_mp3_title);
        settingButton = findViewById(R.id.setting);
        shareButton = findViewById(R.id.desc_share);
        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);
        playButton = findViewById(R.id.play);
        favButton = findViewById(R.id.fav);
        backImage = findViewById(R.id.desc_img_back);
    }

    /**
     * Looks up ringtoneIds[position] in the database, shows its title, loads and starts its sound,
     * and sets the favorite icon from its flag. For example, position 2 with ids [5, 9, 12] loads
     * ringtone 12. Callers must set position and ringtoneIds first.
     */
    void loadRingtone() {
        updateCurrentId();
        DebugLog.logError("ID", ">>>>>>" + currentId);
        DebugLog.logError("vslID", ">>>>>>" + position);

        currentRingtone = db.getRingtone(currentId);
        mp3TitleText.setText(currentRingtone.getTitle());

        prepareMedia();
        player.play();

        // A flag of 1 means favorite; any other value shows the plain icon.
        if (currentRingtone.getFav() == 1) {
            showFavIcon();
        } else {
            showUnfavIcon();
        }
    }

    void prepareMedia() {
        try {
            Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + currentRingtone.getPath());
            player.load(getActivity(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call returns a new listener, but every listener runs the same switch on the clicked
     * view's id. That switch covers both the screen's buttons and the settings dialog's options.
     */
    View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resolved on every click, before the switch, so the save cases and the later
                // permission callbacks use the raw id of the ringtone shown now.
                // Resources.getIdentifier returns 0 when no such resource exists.
                resourceId = getResources().getIdentifier(
                        currentRingtone.getPath(), "raw", getPackageName()
                );

                switch (v.getId()) {
                    case R.id.setting:
                        showSettingsDialog();
                        break;

                    case R.id.desc_share:
                        String appLink = "https://play.google.com/store/apps/details?id=shivam.allgujaratiringtones&hl=en";
                        AppUtils.openUrl(getActivity(), appLink);
                        break;

                    // On API 23 and up, two grants are needed. The storage permission comes first;
                    // if it is missing, code 101 is requested and onRequestPermissionsResult
                    // continues. WRITE_SETTINGS access (canWrite) comes second.
                    case R.id.dialog_ringtone:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!hasPermissions(getActivity(), storagePermissions)) {
                                settingsDialog.dismiss();
                                requestStoragePermission(101);
                            } else {
                                if (!Settings.System.canWrite(getActivity())) {
                                    // The settings dialog stays open here; onActivityResult
                                    // dismisses it once access is granted.
                                    showPermissionDialog(101);
                                } else {
                                    settingsDialog.dismiss();
                                    permissionGranted = true;

                                    // RingtoneSaver makes its own check; if that fails nothing is
                                    // saved, though the dialog is already dismissed.
                                    if (new RingtoneSaver(getActivity()).hasWriteSettingsPermission()) {
                                        RingtoneSaver saver = new RingtoneSaver(getActivity());
                                        saver.saveRingtoneWithPermission(currentRingtone.getRingId(), resourceId, currentRingtone.getTitle(), RingtoneManager.TYPE_RINGTONE);
                                        settingsDialog.dismiss();
                                    }
                                }
                            }
                        } else {
                            // Below API 23 no runtime request is made. Saving depends only on
                            // RingtoneSaver's check, and the dialog stays open when that check
                            // fails.
                            if (new RingtoneSaver(getActivity()).hasWriteSettingsPermission()) {
                                RingtoneSaver saver = new RingtoneSaver(getActivity());
                                saver.saveRingtoneWithPermission(currentRingtone.getRingId(), resourceId, currentRingtone.getTitle(), RingtoneManager.TYPE_RINGTONE);
                                settingsDialog.dismiss();
                            }
                        }
                        break;

                    // Same flow as the ringtone case, with request code 102 and TYPE_NOTIFICATION.
                    case R.id.dialog_notification:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!hasPermissions(getActivity(), storagePermissions)) {
                                settingsDialog.dismiss();
                                requestStoragePermission(102);
                            } else {
                                if (!Settings.System.canWrite(getActivity())) {
                                    showPermissionDialog(102);
                                } else {
                                    settingsDialog.dismiss();
                                    permissionGranted = true;

                                    if (new RingtoneSaver(getActivity()).hasWriteSettingsPermission()) {
                                        RingtoneSaver saver = new RingtoneSaver(getActivity());
                                        saver.saveRingtoneWithPermission(currentRingtone.getRingId(), resourceId, currentRingtone.getTitle(), RingtoneManager.TYPE_NOTIFICATION);
                                        settingsDialog.dismiss();
                                    }
                                }
                            }
                        } else {
                            if (new RingtoneSaver(getActivity()).hasWriteSettingsPermission()) {
                                RingtoneSaver saver = new RingtoneSaver(getActivity());
                                saver.saveRingtoneWithPermission(currentRingtone.getRingId(), resourceId, currentRingtone.getTitle(), RingtoneManager.TYPE_NOTIFICATION);
                                settingsDialog.dismiss();
                            }
                        }
                        break;

                    // Same flow as the ringtone case, with request code 104 and TYPE_ALARM.
                    case R.id.dialog_alarm:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!hasPermissions(getActivity(), storagePermissions)) {
                                settingsDialog.dismiss();
                                requestStoragePermission(104);
                            } else {
                                if (!Settings.System.canWrite(getActivity())) {
                                    showPermissionDialog(104);
                                } else {
                                    settingsDialog.dismiss();
                                    permissionGranted = true;

                                    if (new RingtoneSaver(getActivity()).hasWriteSettingsPermission()) {
                                        RingtoneSaver saver = new RingtoneSaver(getActivity());
                                        saver.saveRingtoneWithPermission(currentRingtone.getRingId(), resourceId, currentRingtone.getTitle(), RingtoneManager.TYPE_ALARM);
                                        settingsDialog.dismiss();
                                    }
                                }
                            }
                        } else {
                            if (new RingtoneSaver(getActivity()).hasWriteSettingsPermission()) {
                                RingtoneSaver saver = new RingtoneSaver(getActivity());
                                saver.saveRingtoneWithPermission(currentRingtone.getRingId(), resourceId, currentRingtone.getTitle(), RingtoneManager.TYPE_ALARM);
                                settingsDialog.dismiss();
                            }
                        }
                        break;

                    // Saving a copy needs only the storage permission, not write-settings access.
                    // When storage is missing, request code 105 lets onRequestPermissionsResult do
                    // the save once it is granted.
                    case R.id.dialog_save:
                        if (settingsDialog.isShowing()) {
                            settingsDialog.dismiss();
                        }

                        if (hasPermissions(getActivity(), storagePermissions)) {
                            RingtoneSaver saver = new RingtoneSaver(getActivity());
                            saver.saveRawResource(resourceId, currentRingtone.getTitle());
                        } else {
                            requestStoragePermission(105);
                        }

                        break;

                    // Updates both the database and the in-memory flag, so the next tap toggles
                    // the other way without reloading the ringtone.
                    case R.id.fav:
                        if (currentRingtone.getFav() == 0) {
                            db.markRingFavorite(currentRingtone.getRingId());
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.add_to_fav));
                            currentRingtone.setFav(1);

                            showFavIcon();
                        } else {
                            db.unmarkRingFavorite(currentRingtone.getRingId());
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.remove_from_fav));
                            currentRingtone.setFav(0);
                            showUnfavIcon();
                        }
                        break;

                    case R.id.play:
                        // Decided by the player's actual state; the isPlaying field only records
                        // the outcome.
                        if (player.isPlaying()) {
                            player.pause();
                            showPlayIcon();
                            isPlaying = false;
                        } else {
                            player.resume();
                            showPauseIcon();
                            isPlaying = true;
                        }
                        break;

                    case R.id.next:
                        // Moves only while a later index exists. At the last index it shows the
                        // disabled icon and a toast instead.
                        if ((position + 1) < ringtoneIds.size()) {
                            position = position + 1;
                            loadRingtone();
                            showPrevIcon();

                            // Only the favorites list can shrink while browsing, because unmarking
                            // removes an id from it; other categories keep the list loaded in
                            // onCreate.
                            if (AppState.selectedCategoryKey.equalsIgnoreCase("fav")) {
                                loadList();
                            }

                            // Example: with ids [3, 7, 9], listSize 3 and position 0, the user
                            // unmarks 3 and taps next. Ringtone 7 loads at position 1, the list
                            // reloads as [7, 9], and since 3 > 2 the code sets listSize to 2 and
                            // position to 0, which is 7's index in the new list.
                            if (listSize > ringtoneIds.size()) {
                                listSize = ringtoneIds.size();
                                position--;
                            }

                        } else {
                            showNextDisabledIcon();
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.last_ringtone));
                        }
                        break;

                    // Moving back needs no position correction. The favorites list is reloaded
                    // and listSize follows it, so next corrects only for ids unmarked since.
                    case R.id.prev:
                        // Moves only while an earlier index exists; at index 0 it shows the
                        // disabled icon and a toast.
                        if (position > 0) {
                            position = position - 1;
                            loadRingtone();
                            showNextIcon();

                            if (AppState.selectedCategoryKey.equalsIgnoreCase("fav")) {
                                loadList();
                                listSize = ringtoneIds.size();
                            }
                        } else {
                            showPrevDisabledIcon();
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.first_ringtone));
                        }
                        break;

                }
            }
        };
    }

    void loadList() {
        // "fav" selects only favorite ids of category AppState.selectedCategoryId; any other key
        // selects all of its ids.
        ringtoneIds = AppState.selectedCategoryKey.equals("fav") ? db.getFavoriteRingIdsByCategory(AppState.selectedCategoryId) : db.getRingIdsByCategory(AppState.selectedCategoryId);
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException when position is outside 0 to size-1; the
     * bounds checks in next and prev keep it in range.
     */
    void updateCurrentId() {
        currentId = ringtoneIds.get(position);
    }

    /**
     * Builds a fresh dialog on every call and points settingsDialog at it. Its four options share
     * the click switch with the screen's buttons.
     */
    public void showSettingsDialog() {
        settingsDialog = new Dialog(getActivity());
        dialogView = getLayoutInflater().inflate(R.layout.dialog_screen, null);

        LinearLayout ringtoneOption = dialogView.findViewById(R.id.dialog_ringtone);
        LinearLayout notificationOption = dialogView.findViewById(R.id.dialog_notification);
        LinearLayout alarmOption = dialogView.findViewById(R.id.dialog_alarm);
        LinearLayout saveOption = dialogView.findViewById(R.id.dialog_save);

        ringtoneOption.setOnClickListener(createClickListener());
        notificationOption.setOnClickListener(createClickListener());
        alarmOption.setOnClickListener(createClickListener());
        saveOption.setOnClickListener(createClickListener());

        settingsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature must come before setContentView, because the platform rejects
        // feature requests once content is added.
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingsDialog.setContentView(dialogView);
        settingsDialog.show();
    }

    /**
     * Shown while paused, stopped or finished, so the next tap resumes playback; showPauseIcon
     * shows the opposite state.
     */
    void showPlayIcon() {
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.play));
    }

    void showPauseIcon() {
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.pause));
    }

    void showNextIcon() {
        nextButton.setImageDrawable(getResources().getDrawable(R.drawable.next));
    }

    /**
     * Marks the end of the list; the else branch of next shows it, and a later prev restores the
     * normal icon.
     */
    void showNextDisabledIcon() {
        nextButton.setImageDrawable(getResources().getDrawable(R.drawable.next0));
    }

    void showPrevIcon() {
        prevButton.setImageDrawable(getResources().getDrawable(R.drawable.prev));
    }

    /**
     * Runs on return from the write-settings screen that showPermissionDialog opened. resultCode
     * is ignored and canWrite decides, so returning without granting access leaves everything
     * unchanged. Codes 101, 102 and 104 select ringtone, notification and alarm.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                if (Settings.System.canWrite(getActivity())) {
                    RingtoneSaver saver = new RingtoneSaver(getActivity());
                    saver.saveRingtoneWithPermission(currentRingtone.getRingId(), resourceId, currentRingtone.getTitle(), RingtoneManager.TYPE_RINGTONE);
                    settingsDialog.dismiss();
                }
                break;

            case 102:
                if (Settings.System.canWrite(getActivity())) {
                    RingtoneSaver saver = new RingtoneSaver(getActivity());
                    saver.saveRingtoneWithPermission(currentRingtone.getRingId(), resourceId, currentRingtone.getTitle(), RingtoneManager.TYPE_NOTIFICATION);
                    settingsDialog.dismiss();
                }
                break;

            case 104:
                if (Settings.System.canWrite(getActivity())) {
                    RingtoneSaver saver = new RingtoneSaver(getActivity());
                    saver.saveRingtoneWithPermission(currentRingtone.getRingId(), resourceId, currentRingtone.getTitle(), RingtoneManager.TYPE_ALARM);
                    settingsDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Playback is stopped first. The category favorite flag is synced with the database before
     * leaving. In favorites mode: with favorites left, the target depends on categoryHasFavorite;
     * with none left, it is Home. The launch goes through adsManager, not startActivity.
     */
    @Override
    public void onBackPressed() {
        isExiting = false;

        player.stop();

        if (db.categoryHasFavorite(AppState.selectedCategoryId)) {
            db.markCategoryFavorite(AppState.selectedCategoryId);
        } else {
            db.unmarkCategoryFavorite(AppState.selectedCategoryId);
        }

        Intent i;

        if (AppState.selectedCategoryKey.equalsIgnoreCase("fav")) {
            if (db.hasFavorites()) {
                i = db.categoryHasFavorite(AppState.selectedCategoryId) ? new Intent(getActivity(), IndexActivity.class) : new Intent(getActivity(), FavIndexActivity.class);
            } else {
                i = new Intent(getActivity(), HomeActivity.class);
            }
        } else {
            i = new Intent(getActivity(), IndexActivity.class);
        }

        adsManager.showAdThenLaunch(i);
    }

    /**
     * Views are bound before any setText, and position and list are set before loadRingtone.
     * ringtoneIds is replaced at once by loadList, so listSize is taken only after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desc_screen);

        // Shared database instance; loadList and loadRingtone below both need it.
        db = RingtoneDatabase.getInstance(getActivity());

        bindViews();

        // position is kept as the index into the list that loadList fetches next.
        position = AppState.selectedPosition;
        ringtoneIds = AppState.ringtoneIds;

        currentRingtone = new Ringtone();

        titleText.setText(AppState.screenTitle);
        loadList();
        loadRingtone();

        listSize = ringtoneIds.size();

        // In favorites mode the key is "fav", so the category ids checked here (2 and 3, as
        // HomeActivity assigns them to bhakti and garaba) still choose the background. Other
        // categories keep the layout's default image.
        if (AppState.selectedCategoryKey.equalsIgnoreCase("bhakti") || AppState.selectedCategoryId == 2) {
            backImage.setImageDrawable(getResources().getDrawable(R.drawable.img_desc_bhakti));
        } else if (AppState.selectedCategoryKey.equalsIgnoreCase("garaba") || AppState.selectedCategoryId == 3) {
            backImage.setImageDrawable(getResources().getDrawable(R.drawable.img_desc_garaba));
        }

        playButton.setOnClickListener(createClickListener());
        nextButton.setOnClickListener(createClickListener());
        prevButton.setOnClickListener(createClickListener());
        favButton.setOnClickListener(createClickListener());

        settingButton.setOnClickListener(createClickListener());
        shareButton.setOnClickListener(createClickListener());

        initAds();
    }

    /**
     * Stops playback and releases the banner and the interstitial listener held by adsManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.stop();
        adsManager.destroyBanner();
        adsManager.clearInterstitialListener();
    }

    /**
     * Ad listeners are cleared before the superclass detaches the window.
     */
    @Override
    public void onDetachedFromWindow() {
        adsManager.clearBannerListener();
        adsManager.clearInterstitialListenerOnStop();
        super.onDetachedFromWindow();
    }

    /**
     * Pauses the sound and the banner while the activity is hidden and offers the interstitial at
     * this point; onResume reverses both pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        player.pause();

        adsManager.pauseBanner();
        adsManager.showInterstitial();
    }

    /**
     * Continues an action after the storage prompt, keyed by the code its click used. Only
     * grantResults[0], the read permission, is examined; an empty array, as after a cancelled
     * request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // With storage granted, write-settings access is asked next if still missing, and
                // the save then happens in onActivityResult; with both held, it happens here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!Settings.System.canWrite(getActivity())) {
                        showPermissionDialog(101);
                    } else {
                        new RingtoneSaver(getActivity()).saveRingtoneWithPermission(currentRingtone.getRingId(), resourceId, currentRingtone.getTitle(), RingtoneManager.TYPE_RINGTONE);
                    }
                }
                break;

            // Same as code 101 but for TYPE_NOTIFICATION; 104 below does the same for TYPE_ALARM.
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!Settings.System.canWrite(getActivity())) {
                        showPermissionDialog(102);
                    } else {
                        new RingtoneSaver(getActivity()).saveRingtoneWithPermission(currentRingtone.getRingId(), resourceId, currentRingtone.getTitle(), RingtoneManager.TYPE_NOTIFICATION);
                    }
                }
                break;

            case 104:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!Settings.System.canWrite(getActivity())) {
                        showPermissionDialog(104);
                    } else {
                        new RingtoneSaver(getActivity()).saveRingtoneWithPermission(currentRingtone.getRingId(), resourceId, currentRingtone.getTitle(), RingtoneManager.TYPE_ALARM);
                    }
                }
                break;

            // Once storage is granted, the copy is saved, the settings dialog is dismissed and a
            // confirmation toast appears; on denial nothing happens.
            case 105:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    RingtoneSaver saver = new RingtoneSaver(getActivity());
                    saver.saveRawResource(resourceId, currentRingtone.getTitle());

                    settingsDialog.dismiss();
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.toast_save));
                }
                break;
        }
    }

    /**
     * Resumes playback and the banner. This also runs right after onCreate, by which point initAds
     * has set adsManager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        player.resume();

        adsManager.resumeBanner();
        adsManager.showInterstitialOnResume();
    }

    /**
     * Marks the start of the list; the else branch of prev shows it, and a later next restores the
     * normal icon.
     */
    void showPrevDisabledIcon() {
        prevButton.setImageDrawable(getResources().getDrawable(R.drawable.prev0));
    }

    /**
     * Shown when the ringtone's flag is not 1, or right after it is unmarked.
     */
    void showUnfavIcon() {
        favButton.setImageDrawable(getResources().getDrawable(R.drawable.fav1));
    }

    /**
     * Shown when the ringtone's flag is 1, or right after it is marked.
     */
    void showFavIcon() {
        favButton.setImageDrawable(getResources().getDrawable(R.drawable.fav0));
    }

    /**
     * Receives SoundPlayer's callbacks and keeps the play button in step: finished, paused and
     * stopped show the play icon, while started and resumed show the pause icon. As an inner class
     * it calls the activity's icon methods directly.
     */
    class DescPlayer extends SoundPlayer {

        @Override
        void onPlaybackFinished() {
            showPlayIcon();
        }

        @Override
        void onPaused() {
            showPlayIcon();
        }

        @Override
        void onResumed() {
            showPauseIcon();
        }

        @Override
        void onStopped() {
            showPlayIcon();
        }

        @Override
        void onStarted() {
            showPauseIcon();
        }
    }
}
