/*
 * Supplies the image cells for the main wallpaper grid, one per entry of the static
 * MainActivity.URLs. A cell is inflated only when none is recycled. It is then reset to
 * spinner-visible and image-invisible, and Picasso loads the address at position into it at 200 by
 * 200. The success or error callback swaps the spinner for the image and picks the scale type.
 */
package com.cyraro.pubg.hd.battlegrounds.wallpapers.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyraro.pubg.hd.battlegrounds.wallpapers.Activities.MainActivity;
import com.cyraro.pubg.hd.battlegrounds.wallpapers.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class WallpaperAdapter extends BaseAdapter {

    private Context context;

    public WallpaperAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Read on each call, so the grid length follows whatever MainActivity.URLs holds at the
        // time.
        return MainActivity.URLs.size();
    }

    @Override
    public Object getItem(int position) {
        // The position is handed back as the item; the click handler in MainFragment looks up the
        // URL itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
        {
            convertView = ((LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.grid_item,null);

        }

        final ImageView imagePreview = convertView.findViewById(R.id.imageViewFull);

        final ProgressBar progressBar = convertView.findViewById(R.id.progressBarItem);

        // Needed because the cell may be recycled from another position and still be showing its
        // image.
        imagePreview.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        Picasso.with(context)
                .load(MainActivity.URLs.get(position))
                .placeholder(R.color.colorBlack)
                .resize(200,200)
                .error(R.drawable.oops)
                .into(imagePreview, new Callback() {
                    // Success stretches the bitmap to the cell bounds with FIT_XY.
                    @Override
                    public void onSuccess() {

                        imagePreview.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        imagePreview.setScaleType(ImageView.ScaleType.FIT_XY);

                    }

                    // Failure shows the error drawable with CENTER_INSIDE, so it is shrunk to fit
                    // but not enlarged.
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
