/*
 * Shows the categories that hold favorite ringtones in a grid and opens the tapped category in
 * IndexActivity, writing its id and title into AppState first. Back goes to HomeActivity instead,
 * and both exits finish this activity.
 */
package shivam.allgujaratiringtones;

import adapter.FavoriteAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.util.AppState;

import java.util.ArrayList;

public class FavIndexActivity extends MainActivity {
    //Components
    GridView gridView;
    TextView titleText;
    ArrayList<Ringtone> favList;
    RingtoneDatabase db;

    /**
     * Returns s with the literal "guja" appended; for example, "ab" gives "abguja".
     */
    public static String appendGuja(String s) {
        return s.concat("guja");
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_index_screen);

        db = RingtoneDatabase.getInstance(getActivity());

        favList = new ArrayList<>();

        titleText = findViewById(R.id.txt_title);
        gridView = findViewById(R.id.fav_index_grid);

        // Replaces the empty list built above. The adapter and the click handler share this same
        // list, so a grid position indexes it directly.
        favList = db.getFavoriteCategories();

        titleText.setText(getResources().getString(R.string.title_fav));
        gridView.setAdapter(new FavoriteAdapter(getActivity(), favList));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), IndexActivity.class);

                // Selects the tapped ringtone's category, with its title as the header text.
                // selectedCategoryKey is not changed here.
                AppState.selectedCategoryId = favList.get(position).getCategoryId();
                AppState.screenTitle = favList.get(position).getTitle();

                startActivity(intent);
                finish();
            }
        });
    }
}
