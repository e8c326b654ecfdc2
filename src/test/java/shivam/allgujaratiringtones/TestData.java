package shivam.allgujaratiringtones;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.util.AppState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers. The licence check keeps RingtoneDatabase.onCreate from making its tables, so the
 * tests begin behind it: layDatabase lays vslDatabase.db at version 1 with the two tables of
 * onCreate and the rows its guarded block writes from the app's arrays, before the app opens it.
 */
final class TestData {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Drops the database singleton and the screens' shared state left by an earlier test. */
    static void reset() throws Exception {
        for (String name : new String[]{"instance", "database"}) {
            Field field = RingtoneDatabase.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        AppState.savedListState = null;
        AppState.selectedPosition = 0;
    }

    static void layDatabase() throws Exception {
        reset();
        File file = app().getDatabasePath("vslDatabase.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE rings ( `id` INTEGER PRIMARY KEY, `cat_id` INTEGER, `title` VARCHAR, `path` VARCHAR, `fav` INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE fav_rings ( `id` INTEGER PRIMARY KEY, `cat_id` INTEGER, `title` VARCHAR, `img` VARCHAR, `fav` INTEGER DEFAULT 0)");
        int[][] arrays = {{R.array.anya, R.array.path_anya}, {R.array.bhakti, R.array.path_bhakti}, {R.array.garaba, R.array.path_garaba}};
        String[] categories = {"અન્ય", "ભક્તિ", "ગરબા"};
        String[] images = {"home_anya_fav", "home_bhakti_fav", "home_garaba_fav"};
        for (int c = 0; c < 3; c++) {
            String[] titles = app().getResources().getStringArray(arrays[c][0]);
            String[] paths = app().getResources().getStringArray(arrays[c][1]);
            for (int i = 0; i < titles.length; i++) {
                ContentValues values = new ContentValues();
                values.put("title", titles[i]);
                values.put("path", paths[i]);
                values.put("cat_id", c + 1);
                db.insert("rings", null, values);
                // The host's part: Robolectric's media player plays only the sources it is told of.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), toneUri(paths[i])), new ShadowMediaPlayer.MediaInfo(1000, 0));
            }
            ContentValues values = new ContentValues();
            values.put("title", categories[c]);
            values.put("img", images[c]);
            values.put("cat_id", c + 1);
            db.insert("fav_rings", null, values);
        }
        db.setVersion(1);
        db.close();
    }

    static Uri toneUri(String path) {
        return Uri.parse("android.resource://" + app().getPackageName() + "/raw/" + path);
    }

    static void offline() {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        for (int type = 0; type <= 1; type++) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Starts SplashActivity and lets its 4 s run out, giving the Home screen it opens. */
    static HomeActivity start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return next(HomeActivity.class);
    }

    /** The screen that the app started last, checked to be of the given class, brought up as Android would. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
