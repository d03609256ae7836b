/*
 * Sets up the single activity: it loads the wallpaper URL list from resources, starts loading both
 * interstitial ads, and wires the favourites and share buttons above fragment_container. The
 * static fields are shared state that the fragments read and change. ShowWallpaper hides favList
 * and shows share, and sets inShowWallpaper, which the share button checks before it reads the
 * "URL" argument of whatever fragment fills the container.
 */
package com.cyraro.pubg.hd.battlegrounds.wallpapers.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyraro.pubg.hd.battlegrounds.wallpapers.Fragments.FavouriteList;
import com.cyraro.pubg.hd.battlegrounds.wallpapers.Fragments.MainFragment;
import com.cyraro.pubg.hd.battlegrounds.wallpapers.Fragments.ShowWallpaper;
import com.cyraro.pubg.hd.battlegrounds.wallpapers.R;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The start: a bar with the favourites and share buttons above fragment_container, which holds
 * MainFragment first.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static so the fragments reach it through MainActivity; onCreate replaces it on each creation
     * of the activity.
     */
    public static ArrayList<String> URLs = new ArrayList<>();
    /**
     * Assigned in onCreate, so they point at the views of the most recently created activity; the
     * fragments toggle their visibility.
     */
    public static View favList, share;
    public static InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.InterstitialAd interAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Wrapping in ArrayList gives a list that can grow and shrink, which the fixed-size
        // Arrays.asList view cannot.
        URLs = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.wallpapers)));

        interstitialAd = new InterstitialAd(this, getString(R.string.facebook_placement_id));
        interstitialAd.loadAd();
        interAdMob = new com.google.android.gms.ads.InterstitialAd(this);
        interAdMob.setAdUnitId(getString(R.string.admob_interstitial_id));
        interAdMob.loadAd(new AdRequest.Builder().build());

        favList = findViewById(R.id.favList);
        share = findViewById(R.id.share);

        favList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addToBackStack lets Back or up return to the fragment shown before the
                // favourites list.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new FavouriteList())
                        .addToBackStack(null)
                        .commit();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded so the lookup below runs only while ShowWallpaper has marked itself
                // shown, because it reads that fragment's "URL" argument.
                if (!ShowWallpaper.inShowWallpaper)
                    return;
                String url = getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                        .getArguments().getString("URL");
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
            }
        });

        // Only on a fresh start; after recreation the fragment manager restores its fragments, and
        // adding here again would stack a second MainFragment.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new MainFragment())
                    .commit();
    }
}
