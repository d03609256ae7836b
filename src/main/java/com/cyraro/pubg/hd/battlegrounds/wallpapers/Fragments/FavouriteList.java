/*
 * Shows the saved favourite wallpapers in a grid and owns the static list of their addresses that
 * FavouriteList_Adapter reads. onCreateView builds the adapter, shows either the grid or a status
 * text depending on whether the list is empty, and hides the activity's favList and share views.
 * onResume repeats the refresh and the visibility changes, so the screen picks up list changes
 * made elsewhere. Tapping a cell opens ShowWallpaper with that address and then tries to show an
 * interstitial ad. favouriteListCheck is static and uses the static view fields, so it works only
 * after onCreateView has assigned them.
 */
package com.cyraro.pubg.hd.battlegrounds.wallpapers.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cyraro.pubg.hd.battlegrounds.wallpapers.Activities.MainActivity;
import com.cyraro.pubg.hd.battlegrounds.wallpapers.Adapter.FavouriteList_Adapter;
import com.cyraro.pubg.hd.battlegrounds.wallpapers.R;

import java.util.ArrayList;

public class FavouriteList extends Fragment {

    /**
     * Shared state: the adapter reads it, and MainFragment replaces it with the set loaded from
     * preferences.
     */
    public static ArrayList<String> listFavourite = new ArrayList<>();
    public static FavouriteList_Adapter favouriteList_adapter;
    /**
     * Static so favouriteListCheck can reach it without an instance; it refers to the grid from
     * the latest onCreateView.
     */
    static GridView gridViewFav;
    View rootView;
    static TextView favStatus;

    public FavouriteList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favourite_list, container, false);

        ShowWallpaper.inShowWallpaper = false;

        // Without this, onOptionsItemSelected would not be called for the home arrow enabled on
        // the next line.
        setHasOptionsMenu(true);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
       gridViewFav = rootView.findViewById(R.id.gridViewFav);
        favStatus = rootView.findViewById(R.id.listStatus);

        MainActivity.favList.setVisibility(View.GONE);
        MainActivity.share.setVisibility(View.GONE);

        //List Favourite


            favouriteList_adapter = new FavouriteList_Adapter(getActivity());
            gridViewFav.setAdapter(favouriteList_adapter);
            favouriteList_adapter.notifyDataSetChanged();
            // Run after the adapter is set so the empty-status text matches the list's current
            // contents.
            favouriteListCheck();





        gridViewFav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                Bundle bundle = new Bundle();
                // The position matches listFavourite because the adapter draws its cells from that
                // same list in the same order.
                bundle.putString("URL",listFavourite.get(position));

                ShowWallpaper showWallpaper = new ShowWallpaper();
                showWallpaper.setArguments(bundle);


                // replace plus addToBackStack lets Back return to this grid instead of leaving the
                // screen.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container,showWallpaper)
                        .addToBackStack(null)
                        .commit();

                // The first interstitial is preferred, the second is tried only when the first is
                // not loaded, and if neither is loaded no ad is shown.
                if (MainActivity.interstitialAd.isAdLoaded())
                    MainActivity.interstitialAd.show();
                else if (MainActivity.interAdMob.isLoaded())
                    MainActivity.interAdMob.show();


            }
        });



        return rootView;
    }

    // Check the list and shows status
    public static void favouriteListCheck()
    {
        // Empty list: the status text is shown and the grid is removed from layout; otherwise the
        // reverse.
        if (FavouriteList.listFavourite.isEmpty())
        {
            favStatus.setVisibility(View.VISIBLE);
            gridViewFav.setVisibility(View.GONE);
        }else
            {
                gridViewFav.setVisibility(View.VISIBLE);
                favStatus.setVisibility(View.GONE);
            }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Redraws cells in case the list changed while another screen was on top.
        favouriteList_adapter.notifyDataSetChanged();

        favouriteListCheck();
        ShowWallpaper.inShowWallpaper = false;

        MainActivity.favList.setVisibility(View.GONE);
        MainActivity.share.setVisibility(View.GONE);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnval=false;
        switch (item.getItemId()) {
            case android.R.id.home:



                // Pops this screen when it is on the back stack; otherwise it falls back to the
                // activity's own back handling.
                if(getFragmentManager().getBackStackEntryCount()>0)
                    getFragmentManager().popBackStack();
                else
                    getActivity().onBackPressed();
                // Marks the home item as handled so it is not passed on.
                returnval=true;

                break;
            default:

                returnval= super.onOptionsItemSelected(item);
        }




        return returnval;
    }
}
