/*
 * Fills a grid with one cell per entry of the list it was handed, each cell showing a drawable
 * looked up by the entry's image name and the entry's title. The list is held by reference, not
 * copied, so the grid reads whatever the caller's list holds at each call.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import shivam.allgujaratiringtones.R;
import shivam.allgujaratiringtones.Ringtone;

/**
 * One grid cell per favourite category: its image (the drawable named by getImagePath) and title.
 */
public class FavoriteAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<Ringtone> categories;

    public FavoriteAdapter(Activity activity, ArrayList<Ringtone> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the grid offers one; fav_index_row is inflated with
        // attachToRoot false because the grid adds the view itself.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.fav_index_row, parent, false);
        }
        Ringtone category = categories.get(position);
        // The drawable is found by name in this app's package on every bind; getIdentifier gives 0
        // when no drawable has that name.
        int image = activity.getResources().getIdentifier(category.getImagePath(), "drawable", activity.getPackageName());
        ((ImageView) convertView.findViewById(R.id.row_img)).setImageResource(image);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(category.getTitle());
        return convertView;
    }
}
