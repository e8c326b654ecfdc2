/*
 * Keeps inserted ContentValues in insertion order and uses each row's 1-based list position as its
 * id, so every URI ending in n maps to rows.get(n - 1). A URI ending in digits selects that one
 * row; any other URI selects rows whose _data equals the first selection argument. delete removes
 * nothing and reports 0.
 */
package shivam.allgujaratiringtones;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in, in the tests, for the device's media store, which Robolectric's own does not play
 * (it refuses to set _data): audio rows kept in a list, found by id or by _data.
 */
public class MediaStoreProvider extends ContentProvider {
    final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Example: a URI ending in 3 matches index 2 only; a URI with no numeric tail needs args and
     * compares args[0] with the row's path.
     */
    boolean matches(int index, Uri uri, String[] args) {
        String id = uri.getLastPathSegment();
        return id.matches("\\d+") ? Integer.parseInt(id) == index + 1
                : args[0].equals(rows.get(index).getAsString(MediaStore.MediaColumns.DATA));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
        for (int i = 0; i < rows.size(); i++) {
            if (matches(i, uri, args)) {
                // The id reported is i + 1, the same number insert returned, so a query by that id
                // finds the row again.
                cursor.addRow(new Object[]{i + 1, rows.get(i).getAsString(MediaStore.MediaColumns.DATA)});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // The size after adding is the new row's id: the first insert returns the URI with 1
        // appended.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (matches(i, uri, args)) {
                // putAll merges, so keys not in values keep their earlier values.
                rows.get(i).putAll(values);
                count++;
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String data = rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1).getAsString(MediaStore.MediaColumns.DATA);
        return ParcelFileDescriptor.open(new File(data), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
