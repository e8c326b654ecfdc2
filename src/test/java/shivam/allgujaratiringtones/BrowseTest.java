/*
 * Robolectric tests that drive the screens as a user would. A test lays or resets the database
 * through TestData, starts the home screen, clicks, and passes the expected screen type to
 * next(...) to get the following screen. The helpers chain these steps so each test reads as a
 * path: home, list, ringtone screen, then back. Assertions check titles, adapter contents, started
 * intents, toasts, AppState and the database. Back presses must be followed by next(...) in the
 * order the app starts screens.
 */
package shivam.allgujaratiringtones;

import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shivam.allgujaratiringtones.TestData.app;
import static shivam.allgujaratiringtones.TestData.click;
import static shivam.allgujaratiringtones.TestData.next;

/** Browsing and favourites, from SplashActivity on as the app joins its screens. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Rows are read through the adapter, not the laid-out views, so rows off screen count too;
     * every item is cast to Ringtone.
     */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((Ringtone) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * The database is laid afresh before home starts, so a test that opens through this starts
     * with no favourites; button is a home-screen category view id.
     */
    static IndexActivity openCategory(int button) throws Exception {
        TestData.layDatabase();
        HomeActivity home = TestData.start();
        click(home, button);
        return next(IndexActivity.class);
    }

    /**
     * performItemClick goes through the list's item-click listener, as a tap would, and the screen
     * that tap starts is returned.
     */
    static DescActivity openRingtone(IndexActivity list, int position) {
        ListView listView = list.findViewById(R.id.index_lv);
        shadowOf(listView).performItemClick(position);
        return next(DescActivity.class);
    }

    @Test
    public void splashKeepsThePackageAndOpensHomeAfterFourSeconds() throws Exception {
        TestData.reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("shivam.allgujaratiringtones", HomeActivity.getAppPackage());
        // 3900 ms proves nothing starts before the delay; the next 100 ms reaches exactly four
        // seconds, when the splash finishes and starts home.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        next(HomeActivity.class);
    }

    /**
     * Only home is started on a reset state; the loop walks every table in sqlite_master, so a
     * table named rings or fav_rings fails the test.
     */
    @Test
    public void aFreshStartMakesNoTablesBehindTheLicenceCheck() throws Exception {
        TestData.reset();
        HomeActivity home = TestData.start();
        Cursor tables = RingtoneDatabase.getInstance(home).getReadableDatabase()
                .rawQuery("select name from sqlite_master where type = ?", new String[]{"table"});
        while (tables.moveToNext()) {
            assertFalse(Arrays.asList("rings", "fav_rings").contains(tables.getString(0)));
        }
    }

    /**
     * Title and rows must equal the category's string resources in order, so the database rows
     * follow R.array.bhakti.
     */
    @Test
    public void aCategoryOpensItsRingtoneList() throws Exception {
        IndexActivity list = openCategory(R.id.home_bhakti);
        assertEquals(app().getString(R.string.title_bhakti), ((TextView) list.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(Arrays.asList(app().getResources().getStringArray(R.array.bhakti)), titles(list.findViewById(R.id.index_lv)));
    }

    /**
     * With no favourites, the button toasts no_fav and starts nothing; marking one garba ring and
     * backing out to home lets the grid open with that single category.
     */
    @Test
    public void favouritesOpenOnlyOnceACategoryHoldsOne() throws Exception {
        TestData.layDatabase();
        HomeActivity home = TestData.start();
        click(home, R.id.home_fav);
        assertEquals(app().getString(R.string.no_fav), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        click(home, R.id.home_garaba);
        DescActivity desc = openRingtone(next(IndexActivity.class), 0);
        click(desc, R.id.fav);
        // Each back press finishes the current screen and starts the previous one, so next(...) is
        // called list, then home.
        desc.onBackPressed();
        next(IndexActivity.class).onBackPressed();
        click(next(HomeActivity.class), R.id.home_fav);
        GridView grid = next(FavIndexActivity.class).findViewById(R.id.fav_index_grid);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("ગરબા", ((TextView) cell.findViewById(R.id.row_title)).getText().toString());
        // The cell image is the garba favourite drawable, reached through the name lookup in
        // FavoriteAdapter.
        assertEquals(R.drawable.home_garaba_fav, shadowOf(((ImageView) cell.findViewById(R.id.row_img)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Online, both buttons start ACTION_VIEW with a market URI; after TestData.offline(), rate
     * only toasts no_internet and starts nothing.
     */
    @Test
    public void rateAndMoreAppsOpenTheMarketOnlyOnline() throws Exception {
        TestData.layDatabase();
        HomeActivity home = TestData.start();
        click(home, R.id.home_rate);
        assertEquals("market://details?id=shivam.allgujaratiringtones", shadowOf(app()).getNextStartedActivity().getDataString());
        click(home, R.id.home_moreapp);
        Intent market = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pub:Sample+Apps+Studio", market.getDataString());

        TestData.offline();
        click(home, R.id.home_rate);
        assertEquals(app().getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Back on home finishes it rather than opening another screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aTappedRingtoneOpensItsScreenAndBackKeepsThePosition() throws Exception {
        IndexActivity list = openCategory(R.id.home_anya);
        View divider = list.findViewById(R.id.ll_divider_bottom);
        RelativeLayout.LayoutParams banner = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        // Online, the bottom divider sits above the ad bar with height 2; offline, a new list gets
        // height 0.
        assertEquals(R.id.adsbar, banner.getRules()[RelativeLayout.ABOVE]);
        assertEquals(2, banner.height);

        // Opening a ringtone finishes the list and keeps its state in AppState; back rebuilds the
        // list with selectedPosition 1, the ring that was opened.
        DescActivity desc = openRingtone(list, 1);
        assertTrue(list.isFinishing());
        String second = app().getResources().getStringArray(R.array.anya)[1];
        assertEquals(second, ((TextView) desc.findViewById(R.id.desc_mp3_title)).getText().toString());
        assertNotNull(AppState.savedListState);
        desc.onBackPressed();
        assertTrue(desc.isFinishing());
        next(IndexActivity.class);
        assertEquals(1, AppState.selectedPosition);

        TestData.offline();
        IndexActivity offline = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(0, offline.findViewById(R.id.ll_divider_bottom).getLayoutParams().height);
        // Wi-Fi alone, on a device with no mobile radio, is online too.
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        // Mobile info is cleared so only the Wi-Fi entry can make the check pass.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        IndexActivity wifi = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(2, wifi.findViewById(R.id.ll_divider_bottom).getLayoutParams().height);
    }

    static String title(DescActivity desc) {
        return ((TextView) desc.findViewById(R.id.desc_mp3_title)).getText().toString();
    }

    /**
     * cell is a grid position; with categories 1 and 2 marked, cell 1 opens category 2, the bhakti
     * list.
     */
    static IndexActivity openFavourites(HomeActivity home, int cell) {
        click(home, R.id.home_fav);
        GridView grid = next(FavIndexActivity.class).findViewById(R.id.fav_index_grid);
        shadowOf(grid).performItemClick(cell);
        return next(IndexActivity.class);
    }

    /**
     * A category opens from the grid once one of its rings and the category itself are marked. Its
     * list then holds only the marked ring, here the second bhakti title. Back goes list, grid,
     * home; once the category is unmarked, back from the favourites list skips the grid and goes
     * straight home.
     */
    @Test
    public void theGridOpensACategorysFavouritesAndBackReturnsThroughIt() throws Exception {
        IndexActivity list = openCategory(R.id.home_bhakti);
        RingtoneDatabase db = RingtoneDatabase.getInstance(list);
        db.markRingFavorite(db.getRingIdsByCategory(2).get(1));
        db.markCategoryFavorite(2);
        list.onBackPressed();
        IndexActivity favourites = openFavourites(next(HomeActivity.class), 0);
        assertEquals("ભક્તિ", ((TextView) favourites.findViewById(R.id.txt_title)).getText().toString());
        String second = app().getResources().getStringArray(R.array.bhakti)[1];
        assertEquals(Arrays.asList(second), titles(favourites.findViewById(R.id.index_lv)));

        favourites.onBackPressed();
        next(FavIndexActivity.class).onBackPressed();
        next(HomeActivity.class);
        db.unmarkCategoryFavorite(2);
        favourites.onBackPressed();
        next(HomeActivity.class);
    }

    /**
     * The third garba ring plays on open; marking it and going back stops playback and lists
     * category 3 as a favourite. Unmarking the same ring and going back leaves no favourites at
     * all.
     */
    @Test
    public void backFromTheRingtoneScreenStopsAndMarksTheCategory() throws Exception {
        DescActivity desc = openRingtone(openCategory(R.id.home_garaba), 2);
        assertTrue(desc.player.isPlaying());
        click(desc, R.id.fav);
        desc.onBackPressed();
        assertFalse(desc.player.isPlaying());
        assertTrue(desc.isFinishing());
        assertEquals(3, desc.db.getFavoriteCategories().get(0).getCategoryId());

        DescActivity again = openRingtone(next(IndexActivity.class), 2);
        click(again, R.id.fav);
        again.onBackPressed();
        assertFalse(again.db.hasFavorites());
        next(IndexActivity.class);
    }

    /**
     * All three bhakti rings are marked and the list is opened from favourites. Unmarking the
     * first, next moves to the second, then the third; another next stays on the third and toasts
     * last_ringtone.
     */
    @Test
    public void inFavouritesModeNextSkipsOverARingtoneJustUnmarked() throws Exception {
        TestData.layDatabase();
        HomeActivity home = TestData.start();
        RingtoneDatabase db = RingtoneDatabase.getInstance(home);
        for (int id : db.getRingIdsByCategory(2)) {
            db.markRingFavorite(id);
        }
        db.markCategoryFavorite(2);
        DescActivity desc = openRingtone(openFavourites(home, 0), 0);
        String[] bhakti = app().getResources().getStringArray(R.array.bhakti);
        click(desc, R.id.fav);
        click(desc, R.id.next);
        assertEquals(bhakti[1], title(desc));
        click(desc, R.id.next);
        assertEquals(bhakti[2], title(desc));
        click(desc, R.id.next);
        assertEquals(bhakti[2], title(desc));
        assertEquals(app().getString(R.string.last_ringtone), ShadowToast.getTextOfLatestToast());

        // Unmarked, then back and forward again: next reaches the end once, with no repeat.
        db.markRingFavorite(db.getRingIdsByCategory(2).get(0));
        desc.onBackPressed();
        // Here the ring unmarked is the middle one: prev goes to the first, next jumps over the
        // middle to the third, and one more next reports the end.
        desc = openRingtone(next(IndexActivity.class), 1);
        click(desc, R.id.fav);
        click(desc, R.id.prev);
        click(desc, R.id.next);
        assertEquals(bhakti[2], title(desc));
        click(desc, R.id.next);
        assertEquals(app().getString(R.string.last_ringtone), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Categories 1 and 2 each get one marked ring. A back with no change returns to the favourites
     * list; unmarking the bhakti ring makes back land on the grid, now with one cell; unmarking
     * the last favourite, in category 1, makes back go straight home.
     */
    @Test
    public void backInFavouritesModeGoesToTheListTheGridOrHome() throws Exception {
        TestData.layDatabase();
        HomeActivity home = TestData.start();
        RingtoneDatabase db = RingtoneDatabase.getInstance(home);
        for (int category = 1; category <= 2; category++) {
            db.markRingFavorite(db.getRingIdsByCategory(category).get(0));
            db.markCategoryFavorite(category);
        }
        DescActivity bhakti = openRingtone(openFavourites(home, 1), 0);
        bhakti.onBackPressed();
        bhakti = openRingtone(next(IndexActivity.class), 0);
        click(bhakti, R.id.fav);
        bhakti.onBackPressed();
        GridView grid = next(FavIndexActivity.class).findViewById(R.id.fav_index_grid);
        assertEquals(1, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        DescActivity anya = openRingtone(next(IndexActivity.class), 0);
        click(anya, R.id.fav);
        anya.onBackPressed();
        next(HomeActivity.class);
    }
}
