/*
 * Tests of the home tab: the app is started from its launcher activity against the catalogue
 * server, and the tests wait until the home lists have loaded. They cover the trending grid for
 * the chosen region, the artists list, offline mode and reconnecting, and the fragment's removal.
 * They also cover remote-config switches, the guide tab and the headphone tooltip. home() returns
 * only once both loading indicators are hidden, shown() waits for layout before reading texts, and
 * tap and follow click an item and build the activity it started. Expected strings list each
 * visible text in view-tree order, one per line.
 */
package com.drarerix.musiconline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.function.LongSupplier;

import com.drarerix.musiconline.bus.NetworkChange;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.ui.activity.main.MainActivity;
import com.drarerix.musiconline.ui.fragment.home.HomeFragment;
import com.drarerix.musiconline.utils.ConfigApp;
import com.drarerix.musiconline.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 5, jobs 1, 2, 17, 19 and 20: the home screen from the app's start, against the catalogue server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /** App singletons outlive a test's application; each test starts from a fresh install. */
    @Before
    public void freshApp() throws Exception {
        // Clearing the singletons makes the config and preferences load again from this test's
        // application.
        ConfigApp.instance = null;
        PreferenceUtils.instance = null;
        Host.startCatalogue();
    }

    /** Starts the app and answers its home screen once the trending grid and the artists have come (or failed). */
    static HomeFragment home() throws Exception {
        MainActivity main = (MainActivity) Host.start();
        while (shadowOf(main).getNextStartedActivity() != null) ; // the permission request
        HomeFragment home = (HomeFragment) main.pagerAdapter.mFragmentList.get(0);
        // Waits until both progress views have left VISIBLE, whether the data arrived or the load
        // failed.
        assertTrue(Host.idleUntil(() -> home.getView() != null && home.mProgressBar.getVisibility() != View.VISIBLE
                && home.loadingArtist.getVisibility() != View.VISIBLE));
        return home;
    }

    static String shown(RecyclerView list) {
        Host.idleUntil(() -> !list.isLayoutRequested());
        return Host.screen(list);
    }

    /** Clicks the item at position of a laid-out list. */
    static void tap(RecyclerView list, int position) {
        shown(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Builds the activity named by the started intent and passes that intent to it, as the
        // system would.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void homeShowsTrendingOfTheChosenRegionAndTheArtists() throws Exception {
        HomeFragment home = home();
        String grid = shown(home.rv_video_search);
        // Each grid cell shows its duration and then its title.
        assertTrue(grid, grid.startsWith("00:03\nPulse Runner\n00:06\nLetters in the Rain\n"));
        assertEquals(9, home.mTrendingAdapter.getItemCount());
        // With nothing saved, the region index is 0.
        assertEquals(0, PreferenceUtils.getInstance(home.getContext()).getPositionTrending());
        String artists = shown(home.rvArtistBillBoard);
        assertTrue(artists, artists.startsWith("1\nTessa Vane\n12 weeks on chart\n2\nPixel Harbor\n"));

        home.mSpinner.setSelection(3); // Robolectric's setSelection also calls the listener itself: two requests
        // Waits for the last answer, whose first item is Voltage Bloom, so an earlier answer
        // cannot satisfy the check.
        assertTrue(Host.idleUntil(() -> home.mProgressBar.getVisibility() == View.GONE
                && home.mTrendingAdapter.mList.get(0).title.equals("Voltage Bloom")));
        assertEquals(View.VISIBLE, home.rv_video_search.getVisibility());
        assertEquals(3, PreferenceUtils.getInstance(home.getContext()).getPositionTrending());
        // The chosen region is stored both as an index and as a trend string.
        assertEquals("trend_DE", PreferenceUtils.getInstance(home.getContext()).mPref.getString("com.ionestarapp.musicplayer.TRENDING", ""));
    }

    /** First run takes the region of the device locale; later starts restore the region saved in the preferences. */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void regionComesFromTheLocaleThenFromThePreferences() throws Exception {
        HomeFragment home = home();
        // With no saved region, the first start takes the region from the fr-rFR locale.
        assertEquals("Cedar and Smoke", home.mTrendingAdapter.mList.get(0).title);
        PreferenceUtils.getInstance(home.getContext()).putPositionTrending(4);

        // A second start in the same test reads the saved index 4 instead of the locale.
        HomeFragment again = home();
        assertEquals(4, again.mSpinner.getSelectedItemPosition());
        assertEquals("Stay Until Dawn", again.mTrendingAdapter.mList.get(0).title);
    }

    /** Offline with the server out of reach: the check-connection message; the sticky reconnect event reloads both lists. */
    @Test
    public void offlineHomeSaysSoAndReloadsOnReconnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        String base = System.getProperty("musiconline.base_url");
        // With no active network and the base URL pointing at port 1 on loopback, both requests
        // fail. The base URL is restored in the finally block so later tests reach the catalogue.
        shadowOf(cm).setActiveNetworkInfo(null);
        System.setProperty("musiconline.base_url", "http://127.0.0.1:1");
        HomeFragment home;
        try {
            home = home();
        } finally {
            System.setProperty("musiconline.base_url", base);
        }
        assertEquals("Please check your internet connection", home.mTvEmpty.getText().toString());
        assertEquals(View.VISIBLE, home.mTvEmpty.getVisibility());
        assertEquals(View.VISIBLE, home.tvEmptyArtist.getVisibility());
        // A connectivity broadcast while still offline posts a sticky NetworkChange, and the grid
        // stays hidden.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idleUntil(() -> EventBus.getDefault().getStickyEvent(NetworkChange.class) != null);
        assertEquals(View.GONE, home.rv_video_search.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Once the network is back, both lists reload to their full sizes, 9 and 6.
        assertTrue(Host.idleUntil(() -> home.mTrendingAdapter.getItemCount() == 9 && home.mBillBoardArtistAdapter.getItemCount() == 6));
        assertEquals(View.VISIBLE, home.rv_video_search.getVisibility());
        assertEquals(View.GONE, home.tvEmptyArtist.getVisibility());
        // The sticky event is gone afterwards, so handling the reconnect removes it.
        assertNull(EventBus.getDefault().getStickyEvent(NetworkChange.class));
    }

    /** Home taken off the screen: its banner timer ends, and a trending answer that comes after it is dropped. */
    @Test
    public void removedHomeStopsItsBannerTimerAndDropsALateAnswer() throws Exception {
        HomeFragment home = home();
        // Counts java.util.Timer threads by their default Timer- name prefix.
        LongSupplier timers = () -> Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
        long running = timers.getAsLong();
        home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
        // Removing home ends exactly one timer thread.
        assertTrue(Host.idleUntil(() -> timers.getAsLong() == running - 1));
        // An answer that arrives after removal must return without throwing; the test passes if it
        // does.
        home.onSearchSuccessful(new ArrayList<>(), null);
    }

    /** Remote config: a data type other than 0 shows no trending grid (reconnects included); blocked online content warns instead of opening a category. */
    @Test
    public void remoteConfigSwitchesOffTrendingAndCategories() throws Exception {
        ConfigApp config = ConfigApp.getInstance(null);
        // The fields are set on the config singleton before the app starts, so the home screen
        // reads them when it loads.
        config.dataType = 1;
        config.blockOnline = true;
        HomeFragment home = home();
        assertNull(home.mTrendingAdapter);
        assertEquals(View.VISIBLE, home.imgError.getVisibility());
        EventBus.getDefault().postSticky(new NetworkChange(true));
        // A reconnect event does not start a trending load while the data type is not 0.
        assertEquals(View.GONE, home.mProgressBar.getVisibility());

        tap(home.rv_recommend, 0);
        assertEquals("Online music is not available right now", ShadowToast.getTextOfLatestToast());
        // Blocked content shows only the toast and starts no activity.
        assertNull(shadowOf(home.getActivity()).getNextStartedActivity());
    }

    /** The guide tab shows its text; the headphone tooltip shows on a player page change until tapped, then never again. */
    @Test
    public void guideTabAndHeadphoneTooltipOnce() throws Exception {
        MainActivity main = (MainActivity) Host.start();
        // Page 3 of the main pager is the guide tab.
        main.viewPager.setCurrentItem(3);
        Fragment guide = main.pagerAdapter.mFragmentList.get(3);
        assertTrue(Host.screen(guide.getView()).startsWith(main.getString(R.string.txt_tutorial_title)));

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, new Intent(main, PlayerActivity.class)).setup().get();
        player.getPagerControl().setCurrentItem(1);
        // Changing the player's page shows the headphone tooltip.
        Dialog tooltip = ShadowDialog.getLatestDialog();
        assertTrue(tooltip.isShowing());
        tooltip.findViewById(R.id.tooltipHeadphone).performClick();
        assertFalse(tooltip.isShowing());
        player.getPagerControl().setCurrentItem(2);
        // After the tooltip is tapped away, a later page change shows no new dialog.
        assertSame(tooltip, ShadowDialog.getLatestDialog());
    }
}
