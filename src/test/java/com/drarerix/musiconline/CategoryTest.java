/*
 * Drives the category and artist screens under Robolectric against the catalogue the tests serve.
 * Each test opens a screen, either from home or from an intent, and waits for its list to load. It
 * then checks the rows shown, paging on scroll, what a tap starts, and the empty case.
 */
package com.drarerix.musiconline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.musiconline.adapter.OnlineAudioAdapter;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.model.BillBoardArtist;
import com.drarerix.musiconline.model.Category;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.ui.activity.artistbillboard.ArtistBillboardActivity;
import com.drarerix.musiconline.ui.activity.category.CategoryActivity;
import com.drarerix.musiconline.ui.fragment.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import java.util.ArrayList;

/** Issue 5, jobs 2, 3 and 18: the category and artist screens reached from home (ads never fill). */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    @Before
    public void freshApp() throws Exception {
        // Reuses HomeTest's setup so every test starts from the same fresh app state.
        new HomeTest().freshApp();
    }

    /** Waits for the category search to answer; answers the result list. */
    static RecyclerView results(Activity category) {
        // The loading view going away is the sign that the search has answered, with results or
        // without.
        assertTrue(Host.idleUntil(() -> category.findViewById(R.id.loadingView).getVisibility() == View.GONE));
        return category.findViewById(R.id.rvCategory);
    }

    @Test
    public void categoryShowsResultsLoadsMoreOnScrollAndTapPlays() throws Exception {
        HomeFragment home = HomeTest.home();
        HomeTest.tap(home.rv_recommend, 0);
        // The first recommended category opens; follow returns the activity that the tap started.
        Activity acoustic = HomeTest.follow(home.getActivity());
        assertEquals(CategoryActivity.class, acoustic.getClass());
        assertEquals("Top chart Acoustic", ((TextView) acoustic.findViewById(R.id.tvTitle)).getText().toString());
        String shown = HomeTest.shown(results(acoustic));
        assertTrue(shown, shown.contains("Morning Porch\nMira Solen\n") && shown.contains("Paper Boats\nLantern Drift\n"));
        // Four songs in all, though the text check above names only two.
        assertEquals(4, results(acoustic).getAdapter().getItemCount());

        // Under Robolectric this moves the simulated clock a second on; it does not block the
        // thread.
        SystemClock.sleep(1000);
        HomeTest.tap(results(acoustic), 1);
        // The tapped song reaches the player service under the action name, which serves both as
        // the intent action and as the extra's key.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER", play.getAction());
        assertEquals("Cedar and Smoke", ((AudioExtract) play.getParcelableExtra(play.getAction())).title);
        // The tap also opens the full player.
        assertEquals(PlayerActivity.class.getName(), shadowOf(acoustic).getNextStartedActivity().getComponent().getClassName());

        // a wider keyword has more than a page: scrolling down fetches the next page once
        Activity music = Robolectric.buildActivity(CategoryActivity.class, new Intent(acoustic, CategoryActivity.class)
                .putExtra("com.ionestarapp.musicplayer.category_intent", new Category("Music", "music", R.drawable.cate_1))).setup().get();
        RecyclerView list = results(music);
        assertEquals(10, list.getAdapter().getItemCount());
        HomeTest.shown(list);
        // Scrolls four pixels at a time and stops as soon as the count changes, or after 400
        // steps.
        for (int i = 0; i < 400 && list.getAdapter().getItemCount() == 10; i++) list.scrollBy(0, 4);
        // 16 is the first page of 10 plus the 6 songs of the next page.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 16));
        ArrayList<AudioExtract> all = ((OnlineAudioAdapter) list.getAdapter()).lstAudio;
        // Index 10 is the first song of the second page, and 15 is its last.
        assertEquals("Midnight Circuit", all.get(10).title);
        assertEquals("Stay Until Dawn", all.get(15).title);
    }

    @Test
    public void seeMoreListsTheArtistsAndAnArtistOpensItsSongs() throws Exception {
        // a screen whose physical dpi differs from its density bucket: both screens keep the bucket
        int bucket = RuntimeEnvironment.getApplication().getResources().getConfiguration().densityDpi;
        // Sets the physical dpi to twice the density bucket; the asserts below check that both
        // screens still use the bucket.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setXdpi(bucket * 2);
        HomeFragment home = HomeTest.home();
        home.btnSeeMoreArtist.performClick();
        Activity chart = HomeTest.follow(home.getActivity());
        assertEquals(ArtistBillboardActivity.class, chart.getClass());
        assertEquals(bucket, chart.getResources().getConfiguration().densityDpi);
        RecyclerView artists = chart.findViewById(R.id.rvArtist);
        assertEquals(6, artists.getAdapter().getItemCount());
        // The second artist opens its songs in a new screen titled with its name.
        HomeTest.tap(artists, 1);
        Activity artist = HomeTest.follow(chart);
        assertEquals("Pixel Harbor", ((TextView) artist.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(bucket, artist.getResources().getConfiguration().densityDpi);
        assertEquals(View.VISIBLE, artist.findViewById(R.id.imgArtist).getVisibility());
        // Each row shows title, artist and a 00:03 duration, in catalogue order.
        assertEquals("Pulse Runner\nPixel Harbor\n00:03\nVoltage Bloom\nPixel Harbor\n00:03\n", HomeTest.shown(results(artist)));
    }

    /** An artist without songs in the catalogue: the error view instead of the list. */
    @Test
    public void emptyResultShowsTheErrorView() throws Exception {
        // Only the services are set up here; the screen is built straight from an intent and is
        // not reached from home.
        Host.createServices();
        Activity none = Robolectric.buildActivity(CategoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("DATA_ARTIST", new BillBoardArtist("Nobody Known", "", 1, 1))).setup().get();
        assertEquals(View.GONE, results(none).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.errorView).getVisibility());
    }
}
