/*
 * Displays one wallpaper full size from the "URL" argument and lets the user toggle it as a
 * favourite or save it as a PNG. Picasso loads the image asynchronously, and the loaded flag
 * records success, which download checks before reading the bitmap. A favourite tap edits the
 * shared FavouriteList.listFavourite, writes it to the "Preference" store, then showFavourite
 * refreshes the button. onResume switches the activity bar to share-only and raises the static
 * inShowWallpaper flag that MainActivity's share button checks.
 */
package com.cyraro.pubg.hd.battlegrounds.wallpapers.Fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyraro.pubg.hd.battlegrounds.wallpapers.Activities.MainActivity;
import com.cyraro.pubg.hd.battlegrounds.wallpapers.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;

/**
 * Shows the wallpaper of the "URL" argument full size, with buttons to keep it as a favourite and
 * to download it into MainFragment.directory.
 */
public class ShowWallpaper extends Fragment {

    /**
     * Static, read by MainActivity's share button; this class only ever sets it to true.
     */
    public static boolean inShowWallpaper;
    View rootView;
    String url;
    ImageView wallpaper;
    Button favourite;
    boolean loaded;

    public ShowWallpaper() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_show_wallpaper, container, false);

        // Without this the fragment gets no onOptionsItemSelected calls, so the up arrow enabled
        // below would do nothing here.
        setHasOptionsMenu(true);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        url = getArguments().getString("URL");
        wallpaper = rootView.findViewById(R.id.wallpaper);
        // Reset for each new view so a download tapped before Picasso finishes does nothing.
        loaded = false;
        Picasso.with(getActivity())
                .load(url)
                .placeholder(R.color.colorBlack)
                .error(R.drawable.oops)
                .into(wallpaper, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Only success sets the flag; on error the oops drawable is shown and
                        // loaded stays false, so download saves nothing.
                        loaded = true;
                    }

                    @Override
                    public void onError() {
                    }
                });

        favourite = rootView.findViewById(R.id.favourite);
        showFavourite();
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the URL was not listed, so one call toggles: with list
                // [a], a tap on a gives [], and a second tap gives [a] again.
                if (!FavouriteList.listFavourite.remove(url))
                    FavouriteList.listFavourite.add(url);
                // MainFragment reads this set back on the next start.
                getActivity().getSharedPreferences("Preference", Context.MODE_PRIVATE).edit()
                        .putStringSet("Favourite List", new HashSet<>(FavouriteList.listFavourite))
                        .apply();
                // Runs after the save so text and colour match the list just written.
                showFavourite();
            }
        });

        rootView.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });

        return rootView;
    }

    // The button's word and colour tell whether the wallpaper is a favourite.
    void showFavourite()
    {
        boolean isFavourite = FavouriteList.listFavourite.contains(url);
        favourite.setText(isFavourite ? R.string.remove_favourite : R.string.add_favourite);
        favourite.setBackgroundColor(ContextCompat.getColor(getContext(),
                isFavourite ? R.color.colorUnfavourite : R.color.colorFavourite));
    }

    // Saves the loaded image, named after the URL's last path segment, into MainFragment.directory.
    void download()
    {
        if (!loaded)
            return;
        // The cast relies on the loaded check above: only after Picasso's success does the view
        // hold the decoded bitmap rather than the placeholder.
        Bitmap bitmap = ((BitmapDrawable)wallpaper.getDrawable()).getBitmap();
        // The name comes from the URL's last segment, e.g. ".../1.png" saves as 1.png; saving the
        // same name again overwrites the earlier file.
        File file = new File(MainFragment.directory, Uri.parse(url).getLastPathSegment());
        String message;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            message = getString(R.string.saved_to, file.getPath());
        } catch (IOException e) {
            // A failure to open or write shows the exception's message in the same toast in place
            // of the saved path; try-with-resources still closes the stream.
            message = e.getMessage();
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only share is offered here, also on return. MainFragment turns favList back on.
        inShowWallpaper = true;
        MainActivity.favList.setVisibility(View.GONE);
        MainActivity.share.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up pops the back stack just as Back does, returning to the grid that opened this
            // wallpaper.
            getFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
