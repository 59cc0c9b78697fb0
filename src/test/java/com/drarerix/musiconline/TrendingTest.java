/*
 * Opens the trending screen either from home's list item at index 2 or by building the activity
 * directly, and reads its state through first(), which waits until loading ends. Picking a region
 * reloads the list and saves the index through PreferenceUtils, and the failure test shows that a
 * saved index is read when the screen starts. A failed load is forced by pointing the base URL
 * property at a closed loopback port and putting it back in a finally block.
 */
package com.drarerix.musiconline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.ui.activity.trending.TrendingActivity;
import com.drarerix.musiconline.ui.fragment.home.HomeFragment;
import com.drarerix.musiconline.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 5, jobs 4 and 18: the trending screen, reached from a home trending item (ads never fill). */
@RunWith(RobolectricTestRunner.class)
public class TrendingTest {
    @Before
    public void freshApp() throws Exception {
        // Reuses HomeTest's @Before setup, so each test starts from the same state as the home
        // tests.
        new HomeTest().freshApp();
    }

    /**
     * Returns "" for an empty list, so a failed load can be checked with a plain string comparison
     * after loading ends.
     */
    static String first(TrendingActivity trending) {
        assertTrue(Host.idleUntil(() -> trending.loadingView.getVisibility() == View.GONE));
        return trending.trendingAdapter.lstAudio.isEmpty() ? "" : trending.trendingAdapter.lstAudio.get(0).title;
    }

    @Test
    public void trendingListsTheRegionSwitchesRegionAndTapPlays() throws Exception {
        HomeFragment home = HomeTest.home();
        // Index 2 of home's list is the trending entry that opens this screen.
        HomeTest.tap(home.rv_video_search, 2);
        TrendingActivity trending = (TrendingActivity) HomeTest.follow(home.getActivity());
        assertEquals("Pulse Runner", first(trending));
        assertEquals(9, trending.trendingAdapter.getItemCount());
        // The region list starts at index 0 when no other region has been chosen.
        assertEquals(0, trending.mNationalTrendingAdapter.index);

        // Picking the second region reloads the list (nine rows become six with a different first
        // title) and saves index 1 in the preferences.
        HomeTest.tap(trending.rvNation, 1);
        assertEquals("Neon Orchard", first(trending));
        assertEquals(6, trending.trendingAdapter.getItemCount());
        assertEquals(1, trending.mNationalTrendingAdapter.index);
        assertEquals(1, PreferenceUtils.getInstance(trending).getPositionTrending());

        HomeTest.tap(trending.rvTrending, 2);
        // getNextStartedService takes the intent off the queue; the track's title is then read
        // from the Parcelable extra keyed by the action.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER", play.getAction());
        assertEquals("Paper Boats", ((AudioExtract) play.getParcelableExtra(play.getAction())).title);
        assertEquals(PlayerActivity.class.getName(), shadowOf(trending).getNextStartedActivity().getComponent().getClassName());
    }

    /** A failed load offers reload; the region is the one saved in the preferences. */
    @Test
    public void failureOffersReloadOfTheSavedRegion() throws Exception {
        // Builds the services first, because here the activity is built directly rather than
        // reached through home.
        Host.createServices();
        // Saves region 5 before launch; the later check on mNationalTrendingAdapter.index shows
        // that the screen loaded that region.
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).putPositionTrending(5);
        String base = System.getProperty("musiconline.base_url");
        System.setProperty("musiconline.base_url", "http://127.0.0.1:1");
        TrendingActivity trending;
        try {
            // setup() takes the activity through create, start and resume, so its first load goes
            // to the closed port and fails.
            trending = Robolectric.buildActivity(TrendingActivity.class).setup().get();
            assertEquals("", first(trending));
        } finally {
            System.setProperty("musiconline.base_url", base);
        }
        assertEquals(View.VISIBLE, trending.btnReload.getVisibility());
        assertEquals(5, trending.mNationalTrendingAdapter.index);

        // The click comes after the URL is put back, so the reload gets region 5's list, whose
        // first title is "Laser Tide", and the reload button hides again.
        trending.btnReload.performClick();
        assertEquals("Laser Tide", first(trending));
        assertEquals(View.GONE, trending.btnReload.getVisibility());
    }
}
