/*
 * Drives the search screen under Robolectric: search() walks from the home fragment through a
 * recommended category to its search button, and query() types text, fires the keyboard's search
 * action and waits for the progress bar to hide. query() returns the empty-state text when it
 * shows, or else the list's rows as HomeTest.shown renders them, so one string comparison covers
 * both outcomes. The tests check suggestions and results, online playback with a block list that
 * filters the service's "play next" list, and the offline and failed-server messages. The server
 * base URL is a system property that a test may point at a closed port, and it is put back in a
 * finally block so that later tests reach the server again.
 */
package com.drarerix.musiconline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.ui.activity.search.SearchActivity;
import com.drarerix.musiconline.ui.fragment.home.HomeFragment;
import com.drarerix.musiconline.utils.ConfigApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Issue 5, job 5 (and job 20's block list): the search screen, reached from a category's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void freshApp() throws Exception {
        new HomeTest().freshApp();
    }

    /**
     * Reaches the search screen the way a user does: the recommended item at index 3 on home, then
     * the opened category's search button; each follow call relies on the tap before it having
     * started an activity.
     */
    static SearchActivity search() throws Exception {
        HomeFragment home = HomeTest.home();
        HomeTest.tap(home.rv_recommend, 3);
        android.app.Activity category = HomeTest.follow(home.getActivity());
        category.findViewById(R.id.btnSearch).performClick();
        // The cast fails with ClassCastException if the search button opened any other activity.
        return (SearchActivity) HomeTest.follow(category);
    }

    /** Runs a query as the keyboard's search key does and waits for its answer. */
    static String query(SearchActivity search, String text) {
        search.mEdtSearch.setText(text);
        search.mEdtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait ends once the progress bar is GONE; assertTrue fails the test when idleUntil
        // returns false.
        assertTrue(Host.idleUntil(() -> search.mProgressBar.getVisibility() == View.GONE));
        // The empty text is checked first, so a query with no match returns "No results found"
        // rather than the text of a hidden list.
        return search.mTvEmpty.getVisibility() == View.VISIBLE ? search.mTvEmpty.getText().toString()
                : HomeTest.shown(search.rv_video_search);
    }

    @Test
    public void typingSuggestsATapSearchesAndNoMatchSaysSo() throws Exception {
        SearchActivity search = search();
        // Setting text without the search action only fills the suggestion list; the wait asks for
        // exactly one suggestion row.
        search.mEdtSearch.setText("tess");
        assertTrue(Host.idleUntil(() -> search.rvSearchSuggest.getChildCount() == 1));
        TextView suggestion = search.rvSearchSuggest.getChildAt(0).findViewById(R.id.txtSearch);
        assertEquals("Tessa Vane", suggestion.getText().toString());

        // Tapping a suggestion hides the suggestion list and runs the search, so the adapter is
        // polled until all three results are bound before their text is read.
        suggestion.performClick();
        assertEquals(View.GONE, search.rvSearchSuggest.getVisibility());
        assertTrue(Host.idleUntil(() -> search.mAdapter.getItemCount() == 3));
        // Each row shows as title, author and duration lines, for example "00:03" for the first
        // result.
        assertEquals("Laser Tide\nTessa Vane\n00:03\nLetters in the Rain\nTessa Vane\n00:06\nStay Until Dawn\nTessa Vane\n00:06\n",
                HomeTest.shown(search.rv_video_search));

        // A query with no match shows the empty text and hides the result list, which the next
        // line checks.
        assertEquals("No results found", query(search, "zzz quiet"));
        assertEquals(View.GONE, search.rv_video_search.getVisibility());
    }

    /** A tap starts online playback and opens the player; the service leaves blocked authors out of "play next". */
    @Test
    public void tapPlaysOnlineWithoutBlockedRecommendations() throws Exception {
        // The block list is filled before the screen and the service run; the lowercase entry is
        // the author whose songs the final assert expects to be missing from listOnLine.
        ConfigApp.getInstance(null).listBlock.add("kavi northway");
        // an hour long: waiting moves the clock on, and a song that ended would resolve the next one past the test
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        SearchActivity search = search();
        query(search, "pulse runner");
        HomeTest.tap(search.rv_video_search, 0);
        // peekNextStartedService leaves the intent queued, unlike getNextStartedService in the
        // other tests.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals("com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER", play.getAction());
        // The tapped track travels as a Parcelable extra whose key is the action string itself.
        assertEquals("Pulse Runner", ((AudioExtract) play.getParcelableExtra(play.getAction())).title);
        assertEquals(PlayerActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // Host.services is keyed by class name; the instance found there is the one that handled
        // the intent above.
        MusicPlayerService service = (MusicPlayerService) Host.services.get(MusicPlayerService.class.getName());
        // listOnLine fills after the service has handled the intent, so the test polls until it is
        // no longer empty before reading it.
        assertTrue(Host.idleUntil(() -> !service.listOnLine.isEmpty()));
        ArrayList<String> next = new ArrayList<>();
        for (AudioExtract a : service.listOnLine) next.add(a.title);
        // Two titles in the service's order, and none of them by the blocked author.
        assertEquals("[Voltage Bloom, Laser Tide]", next.toString());
    }

    /** Offline: a tap says to check the connection and starts nothing; a failed search says the same. */
    @Test
    public void offlineSaysCheckConnection() throws Exception {
        SearchActivity search = search();
        // The search runs while still online, so the list has a first row to tap once the network
        // is gone.
        query(search, "ballad");
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the app see no connection from here on.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        HomeTest.tap(search.rv_video_search, 0);
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // Both nulls show that the tap started neither the player service nor the player screen.
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(search).getNextStartedActivity());

        // The property must already be set here, since System.setProperty throws
        // NullPointerException when the finally block puts back a null value.
        String base = System.getProperty("musiconline.base_url");
        // Nothing listens on port 1 of the loopback address, so the search request fails instead
        // of getting an answer.
        System.setProperty("musiconline.base_url", "http://127.0.0.1:1");
        try {
            assertEquals("Please check your internet connection", query(search, "ballad"));
        } finally {
            System.setProperty("musiconline.base_url", base);
        }
    }
}
