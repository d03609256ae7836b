/*
 * Supplies the image cells for the favourites grid, reading the count and each image address from
 * the static FavouriteList.listFavourite. Every call to getView shows a spinner, hides the image,
 * and starts a Picasso load of the address resized to 200 by 200. The load callback then reveals
 * the image and removes the spinner, choosing the scale type by whether the load succeeded.
 */
package com.cyraro.pubg.hd.battlegrounds.wallpapers.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyraro.pubg.hd.battlegrounds.wallpapers.Fragments.FavouriteList;
import com.cyraro.pubg.hd.battlegrounds.wallpapers.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class FavouriteList_Adapter extends BaseAdapter {

    Context context;

    public FavouriteList_Adapter(Context context) {

        this.context =context;
    }

    @Override
    public int getCount() {
        // The list field is read on every call rather than kept, so the count follows the list
        // even after MainFragment assigns a new one; notifyDataSetChanged is still needed to
        // redraw.
        return FavouriteList.listFavourite.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the address; callers that need the address index listFavourite
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView ==null)
        {
            // A layout is inflated only when there is no recycled cell to reuse.
            convertView = ((LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.grid_item,null);

        }

        final ImageView imagePreview = convertView.findViewById(R.id.imageViewFull);

        final ProgressBar progressBar = convertView.findViewById(R.id.progressBarItem);

        // Reset on every bind because a recycled cell may still show the previous image as
        // visible.
        imagePreview.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        Picasso.with(context)
                .load(FavouriteList.listFavourite.get(position))
                .placeholder(R.color.colorBlack)
                .resize(200,200)
                .error(R.drawable.oops)
                .into(imagePreview, new Callback() {
                    // FIT_XY stretches the loaded bitmap to fill the cell, ignoring its aspect
                    // ratio.
                    @Override
                    public void onSuccess() {

                        imagePreview.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        imagePreview.setScaleType(ImageView.ScaleType.FIT_XY);

                    }

                    // On failure the error drawable is shown with CENTER_INSIDE, which scales it
                    // down to fit but never enlarges it.
                    @Override
                    public void onError() {
                        imagePreview.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        imagePreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });




        return convertView;
    }
}
