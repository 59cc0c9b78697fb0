/*
 * Runs the app's search path against the catalogue server, with the test itself acting as both
 * search and load-more listener. search() builds the reactive chain the way the category screen
 * does and then steps the main looper until a callback fills items or failure. The test checks
 * author matching, durations and URLs, paging of 16 tracks into 10 and then 6, and an empty answer
 * for unknown words.
 */
package com.drarerix.musiconline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drarerix.musiconline.listener.LoadMoreListener;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.net.SearchUtils;
import com.drarerix.musiconline.net.listener.OnSearchResult;
import com.drarerix.musiconline.utils.ExtractorHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.extractor.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Issue 3: the app's search (ExtractorHelper handing pages to SearchUtils) against the catalogue server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSearchTest implements OnSearchResult, LoadMoreListener {
    /**
     * Written by the callbacks below; search clears this before each query so that the wait has a
     * fresh result to watch for.
     */
    ArrayList<AudioExtract> items;
    Page next;
    /**
     * Never reset, so once any call fails, every later search fails its assertNull.
     */
    String failure;

    @Override public void onSearchSuccessful(ArrayList<AudioExtract> list, Page page) { items = list; next = page; }
    @Override public void onSearchFailed(String message) { failure = message; }
    @Override public void onLoadMoreSuccess(ArrayList<AudioExtract> list, Page page) { items = list; next = page; }
    /**
     * Load-more failure carries no message, so a marker string records it.
     */
    @Override public void onLoadMoreFailed() { failure = "more"; }

    /** As CategoryActivity does: the search on the IO scheduler, the answer to SearchUtils on the main thread. */
    void search(SearchUtils s, Context c, String query, Page page) {
        items = null;
        // The same filter array is passed both as the content filter list and as the sort filter.
        List<String> content = Arrays.asList(s.getFilter(c));
        // A null page asks for the first page; otherwise the call continues from that page, and
        // the answer goes to the load-more handlers.
        if (page == null) {
            ExtractorHelper.searchFor(s.getTypeSearch(c), query, content, s.getFilter(c))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s::pareSearchCategory, s::onErrorSearch);
        } else {
            ExtractorHelper.getMoreSearchItems(s.getTypeSearch(c), query, content, s.getFilter(c), page)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s::parserSearchMoreCategory, s::onErrorSearchMore);
        }
        // Waits for either callback, so a failure ends the wait too and is then reported by
        // assertNull.
        assertTrue("no answer for " + query, Host.idleUntil(() -> items != null || failure != null));
        assertNull(failure);
    }

    @Test
    public void searchGivesCatalogueItemsPagesOnAndNothingForUnknownWords() throws Exception {
        Host.startCatalogue();
        Context c = RuntimeEnvironment.getApplication();
        SearchUtils s = new SearchUtils(c, this, this);

        // The query's case differs from the author "Mira Solen", so the match has to ignore case.
        search(s, c, "mira SOLEN", null);
        List<String> titles = new ArrayList<>();
        for (AudioExtract a : items) {
            titles.add(a.title);
            assertEquals("Mira Solen", a.author);
        }
        assertEquals(Arrays.asList("Morning Porch", "Slow River Song", "Hold the Light"), titles);
        // Seconds of the genre's audio file, as milliseconds.
        assertEquals(4000, items.get(0).duration);
        assertEquals(6000, items.get(2).duration);
        assertTrue(items.get(0).urlVideo.endsWith("/watch?v=a1"));
        assertTrue(items.get(2).resourceThumb.endsWith("/thumbs/ballad.png"));
        // Three hits fit in one page, so there is no next page.
        assertNull(next);

        // All 16 tracks carry the tag "music": a page of 10, then the other 6 with no next page.
        search(s, c, "music", null);
        HashSet<String> all = new HashSet<>();
        // URLs are collected across both pages in a set, so any repeat between the pages would
        // leave fewer than 16.
        for (AudioExtract a : items) all.add(a.urlVideo);
        assertEquals(10, items.size());
        assertNotNull(next);
        search(s, c, "music", next);
        for (AudioExtract a : items) all.add(a.urlVideo);
        assertEquals(6, items.size());
        assertNull(next);
        assertEquals(16, all.size());

        search(s, c, "zebra quartz", null);
        // Unknown words give an empty list through the success path, with a null page and no
        // failure.
        assertTrue(items.isEmpty());
        assertNull(next);
    }
}
