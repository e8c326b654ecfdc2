/*
 * Acts as the main menu. Each of the three category buttons writes a key, a fixed numeric id and a
 * title into AppState, then opens IndexActivity and finishes. The favorites button opens
 * FavIndexActivity only when the database holds favorites and shows a toast otherwise; rate and
 * more-apps open store pages only when online. All six buttons share one listener that switches on
 * the view id.
 */
package shivam.allgujaratiringtones;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.util.AppState;
import app.util.AppUtils;

public class HomeActivity extends MainActivity {
    // UI components
    Animation fadeAnimation;

    ImageView anyaButton, bhaktiButton, garabaButton, favButton, rateButton, moreAppButton;

    RingtoneDatabase db;

    void bindViews() {
        anyaButton = findViewById(R.id.home_anya);
        bhaktiButton = findViewById(R.id.home_bhakti);
        garabaButton = findViewById(R.id.home_garaba);
        favButton = findViewById(R.id.home_fav);

        rateButton = findViewById(R.id.home_rate);
        moreAppButton = findViewById(R.id.home_moreapp);
    }


    /**
     * Each call returns a new listener running the same switch. The fade starts on the tapped view
     * before any branch runs.
     */
    View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(fadeAnimation);

                // Used only by the three category cases; the other cases build their own intent or
                // none.
                final Intent intent = new Intent(getActivity(), IndexActivity.class);

                switch (view.getId()) {
                    // The ids 1, 2 and 3 given here to anya, bhakti and garaba are the values
                    // DescActivity checks when it picks the bhakti or garaba background in
                    // favorites mode.
                    case R.id.home_anya:
                        AppState.selectedCategoryKey = "anya";
                        AppState.selectedCategoryId = 1;

                        AppState.screenTitle = getResources().getString(R.string.title_anya);

                        startActivity(intent);
                        finish();
                        break;

                    case R.id.home_bhakti:
                        AppState.selectedCategoryKey = "bhakti";
                        AppState.selectedCategoryId = 2;

                        AppState.screenTitle = getResources().getString(R.string.title_bhakti);

                        startActivity(intent);
                        finish();
                        break;

                    case R.id.home_garaba:
                        AppState.selectedCategoryKey = "garaba";
                        AppState.selectedCategoryId = 3;

                        AppState.screenTitle = getResources().getString(R.string.title_garaba);

                        startActivity(intent);
                        finish();
                        break;

                    // Favorites open only when at least one exists. selectedCategoryId is left
                    // alone here and is set when a grid item is tapped.
                    case R.id.home_fav:

                        if (db.hasFavorites()) {
                            AppState.selectedCategoryKey = "fav";
                            AppState.screenTitle = getResources().getString(R.string.title_fav);

                            Intent i = new Intent(getActivity(), FavIndexActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.no_fav));
                        }
                        break;

                    // Both store links need a connection; when offline, a no-internet toast
                    // appears instead.
                    case R.id.home_rate:

                        if (AppUtils.isOnline(getActivity())) {
                            AppUtils.openMarket(getActivity(), "market://details?id=shivam.allgujaratiringtones");
                        } else {
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.no_internet));
                        }

                        break;
                    case R.id.home_moreapp:

                        if (AppUtils.isOnline(getActivity())) {
                            AppUtils.openMarket(getActivity(), "market://search?q=pub:Sample+Apps+Studio");
                        } else {
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.no_internet));
                        }

                        break;
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Finishes without launching another screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen);

        // Fades from full to zero opacity; no duration is set on it here.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);

        bindViews();

        db = RingtoneDatabase.getInstance(getActivity());

        anyaButton.setOnClickListener(createClickListener());
        bhaktiButton.setOnClickListener(createClickListener());
        garabaButton.setOnClickListener(createClickListener());
        favButton.setOnClickListener(createClickListener());
        rateButton.setOnClickListener(createClickListener());
        moreAppButton.setOnClickListener(createClickListener());
    }

    /**
     * Returns the package name that SplashActivity stored. The static field starts as null, so the
     * result is null if the splash screen's onCreate has not run in this process.
     */
    public static String getAppPackage() {
        String packageName = SplashActivity.getStoredPackage();

        return packageName;
    }

}
