package com.cyraro.pubg.hd.battlegrounds.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyraro.pubg.hd.battlegrounds.wallpapers.Activities.MainActivity;
import com.cyraro.pubg.hd.battlegrounds.wallpapers.Fragments.FavouriteList;
import com.cyraro.pubg.hd.battlegrounds.wallpapers.Fragments.MainFragment;
import com.cyraro.pubg.hd.battlegrounds.wallpapers.Fragments.ShowWallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;

    @Before
    public void start() {
        FavouriteList.listFavourite = new ArrayList<>();
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Picasso decodes on its own threads and answers on the main looper.
    static void waitFor(ImageView image) throws InterruptedException {
        for (int i = 0; i < 100 && image.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void startShowsTheHomeGridLoaded() throws InterruptedException {
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        assertTrue(current() instanceof MainFragment);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView image = (ImageView) grid.getChildAt(i).findViewById(R.id.imageViewFull);
            waitFor(image);
            assertEquals(View.VISIBLE, image.getVisibility());
            assertEquals(ImageView.ScaleType.FIT_XY, image.getScaleType());
            assertEquals(View.GONE, grid.getChildAt(i).findViewById(R.id.progressBarItem).getVisibility());
        }
        assertEquals(View.VISIBLE, MainActivity.favList.getVisibility());
        assertEquals(View.GONE, MainActivity.share.getVisibility());
    }
}
