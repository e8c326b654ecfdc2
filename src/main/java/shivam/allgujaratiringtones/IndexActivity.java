package shivam.allgujaratiringtones;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import adapter.IndexAdapter;
import app.util.AdManager;
import app.util.AppState;
import app.util.AppUtils;

/**
 * Lists the ringtones of AppState.selectedCategoryId, either all of them or only favourites when
 * AppState.selectedCategoryKey is "fav", and hands the list to the adapter through
 * AppState.ringtones.
 */
public class IndexActivity extends MainActivity {

    TextView titleView;
    ListView indexList;
    ArrayList<Ringtone> items;
    RingtoneDatabase store;
    LinearLayout bottomDivider;
    AdManager adHelper;
    private AdView adView;


    /**
     * Ads are hidden when offline, but adHelper is still created because pause, resume and destroy
     * always call it.
     */
    void setupAds() {

        adView = findViewById(R.id.adsbar);


        bottomDivider = findViewById(R.id.ll_divider_bottom);
        adHelper = new AdManager(this, adView, bottomDivider);

        // Ads are only shown when a network connection is available
        if (AppUtils.isOnline(this)) {

            adHelper.loadBanner();
            adHelper.loadInterstitial();
            adHelper.showBanner();
        }
        else {
            adHelper.onDestroy();

        }

    }

    void bindViews() {
        titleView = findViewById(R.id.txt_title);
        indexList = findViewById(R.id.index_lv);
    }

    /**
     * Returns s with "all" appended, e.g. "ring" gives "ringall".
     */
    public static String appendAll(String s) {
        return s.concat("all");
    }

    @Override
    public void onBackPressed() {
        // Leaving the list drops the saved scroll position so the next list opens at the top.
        AppState.savedListState = null;
        Intent t;
        // From the favourites list, go back to the favourites index if any favourites remain
        if (AppState.selectedCategoryKey.equalsIgnoreCase("fav")) {
            if (store.hasFavorites()) {
                t = new Intent(getActivity(), FavIndexActivity.class);
            } else {
                t = new Intent(getActivity(), HomeActivity.class);
            }

        } else {
            t = new Intent(getActivity(), HomeActivity.class);
        }

        startActivity(t);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_screen);
        store = RingtoneDatabase.getInstance(getActivity());
        items = new ArrayList<Ringtone>();
        bindViews();

        if (AppState.selectedCategoryKey.equalsIgnoreCase("fav")) {
            items = store.getFavoritesByCategory(AppState.selectedCategoryId);
        } else {
            items = store.getRingtonesByCategory(AppState.selectedCategoryId);

        }

        titleView.setText(AppState.screenTitle);
        // IndexAdapter gets only the activity, so AppState.ringtones must hold the list before the
        // adapter is set.
        AppState.ringtones = items;
        indexList.setAdapter(new IndexAdapter(getActivity()));
        // Restore the scroll position saved when an item was opened
        if (AppState.savedListState != null) {
            indexList.onRestoreInstanceState(AppState.savedListState);
        }
        indexList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved before finish(), since this activity is destroyed and the next
                // IndexActivity restores the position from AppState.
                AppState.savedListState = indexList.onSaveInstanceState();
                Intent t = new Intent(getActivity(), DescActivity.class);
                AppState.selectedPosition = position;
                startActivity(t);
                finish();
            }
        });

        // Runs last so adHelper exists before the lifecycle callbacks below use it.
        setupAds();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        adHelper.destroyBanner();
    }

    @Override
    public void onDetachedFromWindow() {
        adHelper.clearBannerListener();

        super.onDetachedFromWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adHelper.pauseBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adHelper.resumeBanner();
    }
}
