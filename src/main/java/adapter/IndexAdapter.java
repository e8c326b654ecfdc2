/*
 * Lists the titles of the ringtones in the shared static AppState.ringtones. No copy of that list
 * is kept, so count, items and rows are read from it at each call and follow its contents at that
 * moment.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.AppState;
import shivam.allgujaratiringtones.R;

/**
 * One row per ringtone of AppState.ringtones, showing its title.
 */
public class IndexAdapter extends BaseAdapter {
    Activity activity;

    public IndexAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return AppState.ringtones.size();
    }

    @Override
    public Object getItem(int position) {
        return AppState.ringtones.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row only while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.index_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.row_title)).setText(AppState.ringtones.get(position).getTitle());
        return convertView;
    }
}
