/*
 * Robolectric tests drive MainActivity through its fragments: the home grid, the wallpaper view,
 * favourites, download and share. Each test resets the static favourite list and starts the
 * activity, and after every click it idles the main looper so fragment transactions and posted
 * work run. waitFor polls while Picasso's background loads finish, since their callbacks land on
 * the main looper. Static state in MainActivity and ShowWallpaper carries across steps, and many
 * assertions read it directly.
 */
package com.cyraro.pubg.hd.battlegrounds.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;

    @Before
    public void reset() {
        // The static list outlives each test; without this reset, favourites from one test would
        // leak into the next.
        FavouriteList.listFavourite = new ArrayList<>();
    }

    void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // setupActivity runs the lifecycle through resume; idling then runs the MainFragment
        // commit and anything else posted.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Picasso decodes on its own threads and answers on the main looper.
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 100 ms looper time plus 10 ms real sleep, about one second of real
        // time; if done never turns true, it just returns and the following assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    void open(int gridId, int position) {
        GridView grid = activity.findViewById(gridId);
        // A null view with position used as both position and id is enough to fire the grid's item
        // listener.
        grid.performItemClick(null, position, position);
        idle();
    }

    void click(int viewId) {
        current().getView().findViewById(viewId).performClick();
        idle();
    }

    void back() {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void startShowsTheHomeGridLoaded() throws InterruptedException {
        start();
        GridView grid = activity.findViewById(R.id.gridView);
        assertTrue(current() instanceof MainFragment);
        // Expects three cells in the home grid, one per wallpaper.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            final View cell = grid.getChildAt(i);
            // Each cell hides its progress bar when its load finishes; only then are the image's
            // visibility and FIT_XY scaling checked.
            waitFor(() -> cell.findViewById(R.id.progressBarItem).getVisibility() == View.GONE);
            ImageView image = cell.findViewById(R.id.imageViewFull);
            assertEquals(View.VISIBLE, image.getVisibility());
            assertEquals(ImageView.ScaleType.FIT_XY, image.getScaleType());
        }
        assertEquals(View.VISIBLE, MainActivity.favList.getVisibility());
        assertEquals(View.GONE, MainActivity.share.getVisibility());
    }

    @Test
    public void tapOpensTheWallpaperAndShowsTheFacebookAdBeforeAdMob() {
        start();
        open(R.id.gridView, 1);
        assertTrue(ShowWallpaper.inShowWallpaper);
        assertEquals(MainActivity.URLs.get(1), current().getArguments().getString("URL"));
        // After this first open the Facebook ad is used up while the AdMob one stays loaded; the
        // second open below uses up AdMob too.
        assertFalse(MainActivity.interstitialAd.isAdLoaded());
        assertTrue(MainActivity.interAdMob.isLoaded());
        assertEquals(View.GONE, MainActivity.favList.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.share.getVisibility());

        // Selects the action bar's up item, which ShowWallpaper turns into a back-stack pop.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(current() instanceof MainFragment);
        assertFalse(ShowWallpaper.inShowWallpaper);

        open(R.id.gridView, 0);
        assertFalse(MainActivity.interAdMob.isLoaded());
        back();
        assertTrue(current() instanceof MainFragment);
        assertEquals(View.VISIBLE, MainActivity.favList.getVisibility());
    }

    @Test
    public void aWallpaperThatFailsToLoadShowsOopsAndIsNotSaved() throws InterruptedException {
        // Built in steps so URLs can be changed after onCreate fills it but before the later
        // lifecycle steps show the grid.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity.URLs.set(0, "file:///android_asset/wallpapers/missing.png");
        activity = controller.start().postCreate(null).resume().visible().get();
        idle();
        final ImageView image = ((GridView) activity.findViewById(R.id.gridView))
                .getChildAt(0).findViewById(R.id.imageViewFull);
        waitFor(() -> image.getVisibility() == View.VISIBLE);
        // A failed load shows the oops drawable centred instead of stretched.
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, image.getScaleType());
        assertEquals(R.drawable.oops, shadowOf(image.getDrawable()).getCreatedFromResId());

        open(R.id.gridView, 0);
        final ImageView full = current().getView().findViewById(R.id.wallpaper);
        waitFor(() -> shadowOf(full.getDrawable()).getCreatedFromResId() == R.drawable.oops);
        // loaded is still false after the error, so download returns early: no file and no toast.
        click(R.id.download);
        assertFalse(new File(MainFragment.directory, "missing.png").exists());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void favouritesAreListedAndRemovedUntilTheStatusShows() {
        start();
        open(R.id.gridView, 0);
        click(R.id.favourite);
        back();
        open(R.id.gridView, 1);
        click(R.id.favourite);
        Button favourite = current().getView().findViewById(R.id.favourite);
        assertEquals(activity.getString(R.string.remove_favourite), favourite.getText().toString());
        back();

        MainActivity.favList.performClick();
        idle();
        GridView grid = activity.findViewById(R.id.gridViewFav);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, MainActivity.favList.getVisibility());
        // Each round removes the first favourite and goes back, so the grid count drops from 2 to
        // 1 to 0.
        for (int left = 1; left >= 0; left--) {
            open(R.id.gridViewFav, 0);
            click(R.id.favourite);
            back();
            assertEquals(left, ((GridView) activity.findViewById(R.id.gridViewFav)).getAdapter().getCount());
        }
        // With no favourites left, the status text shows and the grid hides.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listStatus).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridViewFav).getVisibility());
    }

    @Test
    public void keptFavouritesReplaceTheListOnlyWhenSaved() {
        // Seeded before start; the first start keeps it because no favourites have been saved to
        // preferences yet.
        FavouriteList.listFavourite.add("kept");
        start();
        assertEquals(Arrays.asList("kept"), FavouriteList.listFavourite);
        open(R.id.gridView, 2);
        click(R.id.favourite);

        // Clearing the static list and starting again shows that the saved preference set restores
        // both entries.
        FavouriteList.listFavourite = new ArrayList<>();
        start();
        // Compared as sets because the stored string set keeps no order.
        assertEquals(new HashSet<>(Arrays.asList("kept", MainActivity.URLs.get(2))),
                new HashSet<>(FavouriteList.listFavourite));
    }

    @Test
    public void downloadSavesTheLoadedWallpaper() throws InterruptedException {
        start();
        open(R.id.gridView, 0);
        final ImageView full = current().getView().findViewById(R.id.wallpaper);
        // A BitmapDrawable means Picasso has set the decoded image, so loaded is true.
        waitFor(() -> full.getDrawable() instanceof BitmapDrawable);
        click(R.id.download);
        // The first wallpaper's URL ends in 1.png; the saved file must decode back to a bitmap 60
        // pixels wide.
        File file = new File(MainFragment.directory, "1.png");
        assertEquals(activity.getString(R.string.saved_to, file.getPath()), ShadowToast.getTextOfLatestToast());
        assertEquals(60, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }

    @Test
    public void shareSendsTheShownUrlThroughAChooser() {
        start();
        open(R.id.gridView, 2);
        MainActivity.share.performClick();
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, checked next for the shown
        // URL.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(MainActivity.URLs.get(2), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
