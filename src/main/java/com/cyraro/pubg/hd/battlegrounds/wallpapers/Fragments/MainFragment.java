/*
 * Shows the main wallpaper grid backed by MainActivity.URLs. On each onCreateView it loads the
 * saved favourites from the "Preference" store into FavouriteList.listFavourite, so the favourites
 * screen has data before it is opened. It also creates an app-named directory on external storage.
 * Taps open ShowWallpaper with the chosen address, in the same way as on the favourites screen.
 * onResume re-applies the activity's button visibility, showing favList and hiding share.
 */
package com.cyraro.pubg.hd.battlegrounds.wallpapers.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyraro.pubg.hd.battlegrounds.wallpapers.Activities.MainActivity;
import com.cyraro.pubg.hd.battlegrounds.wallpapers.Adapter.WallpaperAdapter;
import com.cyraro.pubg.hd.battlegrounds.wallpapers.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public class MainFragment extends Fragment {

    GridView gridView;
    WallpaperAdapter wallpaperAdapter;
    /**
     * Set on every onCreateView to a folder named after the app at the external storage root;
     * public static so other classes can reach it.
     */
    public static File directory;
    View rootView;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    public MainFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        ShowWallpaper.inShowWallpaper = false;


        // The favourites button is shown here, while FavouriteList hides it.
        MainActivity.favList.setVisibility(View.VISIBLE);
        MainActivity.share.setVisibility(View.GONE);

        //Get Favourite List
        sharedPreferences = getActivity().getSharedPreferences("Preference", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The contains check keeps a null from getStringSet away from the ArrayList constructor,
        // which would throw; when the key is absent, the existing list is left as is.
        if (sharedPreferences.contains("Favourite List"))
        {
            Set<String>list = sharedPreferences.getStringSet("Favourite List",null );
            // Copying from a Set gives no fixed order, so the favourites grid order may differ
            // from the order in which they were saved.
            FavouriteList.listFavourite = new ArrayList<>(list);

        }



        gridView = rootView.findViewById(R.id.gridView);

        wallpaperAdapter = new WallpaperAdapter(getContext());
        gridView.setAdapter(wallpaperAdapter);

        // With an app_name of "Wallpapers", for example, this gives the external storage root path
        // followed by "/Wallpapers".
        directory= new File (Environment.getExternalStorageDirectory().toString() + "/"
                + getResources().getString(R.string.app_name));
        // mkdirs also creates any missing parents; it does nothing and returns false if the folder
        // already exists.
        directory.mkdirs();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                Bundle bundle = new Bundle();
                // The position indexes MainActivity.URLs directly because WallpaperAdapter builds
                // its cells from that list.
                bundle.putString("URL",MainActivity.URLs.get(position));

                ShowWallpaper showWallpaper = new ShowWallpaper();
                showWallpaper.setArguments(bundle);


                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container,showWallpaper)
                        .addToBackStack(null)
                        .commit();

                // Ad order matches FavouriteList: the first interstitial if it is loaded, else the
                // second, else none.
                if (MainActivity.interstitialAd.isAdLoaded())
                    MainActivity.interstitialAd.show();
                else if (MainActivity.interAdMob.isLoaded())
                    MainActivity.interAdMob.show();


            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, because the flag and the activity's views may have been
        // changed by the screen shown on top.
        ShowWallpaper.inShowWallpaper = false;
        MainActivity.share.setVisibility(View.GONE);
        MainActivity.favList.setVisibility(View.VISIBLE);
    }
}
