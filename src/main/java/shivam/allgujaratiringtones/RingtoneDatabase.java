/*
 * Wraps one SQLite database with two tables: rings, one row per bundled tone with category id,
 * title, path and favourite flag, and fav_rings, one row per category with title, image name and
 * favourite flag. getInstance opens it once and keeps the writable handle in a static field that
 * every query and update uses, so getInstance must run first. The first open creates and seeds
 * both tables from string-array resources. Readers then map rows into Ringtone objects, and the
 * mark methods flip fav flags in place.
 */
package shivam.allgujaratiringtones;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import app.util.LicenseCheck;

/*
 * This class provides data of Ringtones by fetching data from sqlite database and setting it in Ringtone model class.
 */
public class RingtoneDatabase extends SQLiteOpenHelper {

    /**
     * Shared by all callers; set by the first getInstance and kept for the life of the process.
     */
    private static RingtoneDatabase instance = null;
    /**
     * Writable handle opened together with instance; it is null until getInstance has run, so the
     * static getRingtone also depends on that call.
     */
    private static SQLiteDatabase database = null;
    Activity activity;

    public RingtoneDatabase(Activity act) {
        // Version 1 of the database file: the helper calls onCreate when the file is new and
        // onUpgrade when this number exceeds the stored one.
        super(act, "vslDatabase.db", null, 1);
        activity = act;
    }


    public static String appendRingt(String str) {
        return str.concat("ringt");
    }

    /*
     * Tries to singletonify the object.
     *
     * @param context
     * @return RingtoneDatabase object
     */
    public static synchronized RingtoneDatabase getInstance(Activity context) {
        Log.e("getInstance", "call...");
        // Later calls return the first instance even when passed another activity, and that first
        // activity stays the one used for resource reads in onCreate.
        if (instance == null) {
            instance = new RingtoneDatabase(context);
            // Opening for write is what makes the helper run onCreate on a fresh install, so table
            // creation and seeding happen inside this first call.
            database = instance.getWritableDatabase();
        }
        Log.e("getInstance", "done...");
        return instance;
    }

    /*
     * gets a specific ringtone according to its ID.
     *
     * @param ringID
     * @return ringtone
     */
    public static Ringtone getRingtone(int ringId) {
        Ringtone ringtone = new Ringtone();
        String query = "select * from rings where id = " + ringId;
        Cursor cursor = database.rawQuery(query, new String[]{});
        // id is the primary key, so at most one row matches; with none, the returned Ringtone
        // keeps ringId 0 and null title and path. Indexes follow the rings schema (id, cat_id,
        // title, path, fav), so index 1 is skipped and categoryId is not filled.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ringtone.setRingId(cursor.getInt(0));
                ringtone.setTitle(cursor.getString(2));
                ringtone.setPath(cursor.getString(3));
                ringtone.setFav(cursor.getInt(4));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return ringtone;
    }

    /*
     * gets all the ringtones of a specific category
     *
     * @param catID
     * @return list of ringtones
     */
    public ArrayList<Ringtone> getRingtonesByCategory(int catID) {
        ArrayList<Ringtone> ringtoneList = new ArrayList<Ringtone>();
        // Only title and id are selected, so each returned Ringtone has no path or fav set; an
        // unknown category gives an empty list.
        String selectQuery = "select title, id from rings where cat_id = " + catID;
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Ringtone ringtone = new Ringtone();
                        ringtone.setTitle(cursor.getString(0));
                        ringtone.setRingId(cursor.getInt(1));
                        ringtoneList.add(ringtone);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        return ringtoneList;
    }

    /*
     * Returns if whether there is any favorite category or not
     *
     * @return boolean
     */
    public boolean hasFavorites() {
        String query = "select fav from fav_rings where fav = 1";
        Cursor cursor = database.rawQuery(query, new String[]{});
        // moveToFirst succeeds only when at least one category row has fav = 1.
        boolean found = cursor != null && cursor.moveToFirst();
        if (cursor != null) cursor.close();
        return found;
    }

    /*
     * gets the favorite categories
     *
     * @return list of favorite categories
     */
    public ArrayList<Ringtone> getFavoriteCategories() {
        ArrayList<Ringtone> ringList = new ArrayList<Ringtone>();
        // Rows here describe categories, not tones: each Ringtone carries the category id, title
        // and image name, while ringId stays 0.
        Cursor cursor = database.rawQuery("select cat_id, title, img from fav_rings where fav = 1", new String[]{});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Ringtone r = new Ringtone();
                r.setCategoryId(cursor.getInt(0));
                r.setTitle(cursor.getString(1));
                r.setImagePath(cursor.getString(2));
                ringList.add(r);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();

        return ringList;
    }

    /*
     * gets the favorite ringtones by a category
     *
     * @param catID
     * @return list of favorite ringtones
     */
    public ArrayList<Ringtone> getFavoritesByCategory(int catId) {
        ArrayList<Ringtone> ringList = new ArrayList<Ringtone>();
        // Same mapping as getRingtonesByCategory, restricted to rows whose fav flag is 1.
        String selectQuery = "select title, id from rings where fav = 1 and cat_id = " + catId;
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Ringtone ringtone = new Ringtone();
                        ringtone.setTitle(cursor.getString(0));
                        ringtone.setRingId(cursor.getInt(1));
                        ringList.add(ringtone);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        return ringList;
    }

    /*
     * gets the ringtones Ids by a category
     *
     * @param catID
     * @return list of ringtone ids
     */
    public ArrayList<Integer> getRingIdsByCategory(int catId) {
        ArrayList<Integer> ringList = new ArrayList<Integer>();
        String selectQuery = "select id from rings where cat_id = " + catId;
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ringList.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return ringList;
    }

    /*
     * gets the favorite ringtones Ids by a category
     *
     * @param catID
     * @return list of favorite ringtone ids
     */
    public ArrayList<Integer> getFavoriteRingIdsByCategory(int catId) {
        ArrayList<Integer> ringList = new ArrayList<Integer>();
        String selectQuery = "select id from rings where fav = 1 and cat_id = " + catId;
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ringList.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return ringList;
    }

    /*
     * makes a ringtone favourite via ringId
     *
     * @param ringID
     */
    public void markRingFavorite(int ringId) {
        // An id with no row changes nothing and raises no error, as execSQL reports no row count.
        String updateQuery = "update rings set fav = 1 where id = " + ringId;
        database.execSQL(updateQuery);
    }

    /*
     * makes a ringtone non-favourite via ringId
     *
     * @param ringID
     */
    public void unmarkRingFavorite(int ringId) {
        String updateQuery = "update rings set fav = 0 where id = " + ringId;
        database.execSQL(updateQuery);
    }

    /*
     * makes a category favourite via catId
     *
     * @param catId
     */
    public void markCategoryFavorite(int catId) {
        // The category flag lives in fav_rings and is separate from the per-tone flags in rings;
        // categoryHasFavorite reads rings, not this flag.
        String updateQuery = "update fav_rings set fav = 1 where cat_id = " + catId;
        database.execSQL(updateQuery);
    }

    /*
     * makes a category non-favourite via catId
     *
     * @param catId
     */
    public void unmarkCategoryFavorite(int catId) {
        String updateQuery = "update fav_rings set fav = 0 where cat_id = " + catId;
        database.execSQL(updateQuery);
    }

    /*
     * to check whether a category has any favourite ring
     *
     * @param catId
     * @return boolean
     */
    public boolean categoryHasFavorite(int catId) {
        String selectQuery = "select fav from rings where fav = 1 and cat_id = " + catId;
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        // True when at least one tone in the category is marked. For example, a single fav = 1 row
        // with cat_id 2 makes categoryHasFavorite(2) true.
        boolean found = cursor != null && cursor.moveToFirst();
        if (cursor != null) cursor.close();
        return found;
    }

    /*
     * to create database while application launch for the first time
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Tables and seed rows are created only when LicenseCheck.isValid() returns true;
        // otherwise this method does nothing.
        if (LicenseCheck.isValid()) {
            // Column order matters: getRingtone reads by position, so title must stay third and
            // path fourth.
            String ringQuery = "CREATE TABLE rings ( `id` INTEGER PRIMARY KEY, `cat_id` INTEGER, `title` VARCHAR, `path` VARCHAR, `fav` INTEGER DEFAULT 0)";
            db.execSQL(ringQuery);

            String ringFavQuery = "CREATE TABLE fav_rings ( `id` INTEGER PRIMARY KEY, `cat_id` INTEGER, `title` VARCHAR, `img` VARCHAR, `fav` INTEGER DEFAULT 0)";
            db.execSQL(ringFavQuery);

            String[] ringListAnya = activity.getResources().getStringArray(R.array.anya);
            String[] ringPathAnya = activity.getResources().getStringArray(R.array.path_anya);
            // Titles and paths are paired by index, and the loop runs over the title array. Each
            // path array therefore needs at least as many entries as its title array, or an
            // ArrayIndexOutOfBoundsException ends creation. id is left out so SQLite assigns
            // increasing row ids.
            for (int i = 0; i < ringListAnya.length; i++) {
                ContentValues values = new ContentValues();
                values.put("title", ringListAnya[i]);
                values.put("path", ringPathAnya[i]);
                // Category ids are fixed here: 1 for this group, 2 and 3 for the next two,
                // matching the cat_id values written to fav_rings below.
                values.put("cat_id", 1);
                db.insert("rings", null, values);
            }

            String[] ringListBhakti = activity.getResources().getStringArray(R.array.bhakti);
            String[] ringPathBhakti = activity.getResources().getStringArray(R.array.path_bhakti);
            for (int i = 0; i < ringListBhakti.length; i++) {
                ContentValues values = new ContentValues();
                values.put("title", ringListBhakti[i]);
                values.put("path", ringPathBhakti[i]);
                values.put("cat_id", 2);
                db.insert("rings", null, values);
            }

            String[] ringListGaraba = activity.getResources().getStringArray(R.array.garaba);
            String[] ringPathGaraba = activity.getResources().getStringArray(R.array.path_garaba);
            for (int i = 0; i < ringListGaraba.length; i++) {
                ContentValues values = new ContentValues();
                values.put("title", ringListGaraba[i]);
                values.put("path", ringPathGaraba[i]);
                values.put("cat_id", 3);
                db.insert("rings", null, values);
            }

            String[] categories = {"અન્ય", "ભક્તિ", "ગરબા"};
            // Parallel to categories: index i gives the title and image name of category i + 1.
            String[] imgNames = {"home_anya_fav", "home_bhakti_fav", "home_garaba_fav"};

            for (int i = 0; i < categories.length; i++) {
                ContentValues values = new ContentValues();
                values.put("title", categories[i]);
                values.put("img", imgNames[i]);
                // i + 1 turns indexes 0, 1 and 2 into cat_id 1, 2 and 3, the same ids given to the
                // three tone groups above.
                values.put("cat_id", i + 1);
                db.insert("fav_rings", null, values);
            }
        }
    }

    /*
     * drops the rings table and creates the tables again
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String ringQuery = "DROP TABLE IF EXISTS rings";
        db.execSQL(ringQuery);
        onCreate(db);
    }
}
