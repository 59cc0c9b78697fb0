/*
 * Turns NewPipe stream items into AudioExtract lists and hands them to two listeners. First pages
 * and their errors go to onSearchResult; later pages and theirs go to loadMoreListener, each with
 * the next page for the following request. Trending is fetched here on an io thread and observed
 * on the main one, while search results arrive already fetched through pareSearchCategory and
 * parserSearchMoreCategory. The artist chart is scraped from HTML with Jsoup and posted back
 * through a main-looper Handler.
 */
package com.drarerix.musiconline.net;

import android.content.Context;
import android.os.Handler;

import com.drarerix.musiconline.listener.LoadMoreListener;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.model.BillBoardArtist;
import com.drarerix.musiconline.net.listener.OnSearchResult;
import com.drarerix.musiconline.utils.ExtractorHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Online lists: search pages (requested through ExtractorHelper by the screens, handed back here),
 * trending per region key, and the artist chart. Results reach the listeners on the main thread.
 */
public class SearchUtils {
    public Context mContext;
    public String mQuery;
    public OnSearchResult onSearchResult;
    public LoadMoreListener loadMoreListener;

    public interface OnLoadArtistListener {
        void onLoadArtistSuccess(ArrayList<BillBoardArtist> artists);

        void onLoadArtistFailed();
    }

    public SearchUtils(Context context, OnSearchResult onSearchResult,
                       LoadMoreListener loadMoreListener) {
        this.mContext = context;
        this.onSearchResult = onSearchResult;
        this.loadMoreListener = loadMoreListener;
    }

    /** The NewPipe service searched: 0, the video site. */
    public int getTypeSearch(Context context) {
        return 0;
    }

    /** Content and sort filter of the searches. */
    public String getFilter(Context context) {
        return "music_songs";
    }

    /** Requests the trending list of a region key, an opaque name passed on as it is. */
    public void trending(Context context, String trendKey) {
        mContext = context;
        // The key becomes the query string of the trending URL. Success forwards the converted
        // items with info.getNextPage() for loading more; failure goes to onErrorSearch.
        ExtractorHelper.getKioskInfo("https://www.youtube.com/feed/trending?" + trendKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> onSearchResult.onSearchSuccessful(
                        toAudioExtracts(info.getRelatedItems()), info.getNextPage()),
                        this::onErrorSearch);
    }

    public void pareSearchCategory(SearchInfo searchInfo) {
        onSearchResult.onSearchSuccessful(toAudioExtracts(searchInfo.getRelatedItems()),
                searchInfo.getNextPage());
    }

    public void parserSearchMoreCategory(ListExtractor.InfoItemsPage<StreamInfoItem> page) {
        loadMoreListener.onLoadMoreSuccess(toAudioExtracts(page.getItems()), page.getNextPage());
    }

    public void onErrorSearch(Throwable throwable) {
        // String.valueOf keeps a message-less Throwable from passing null, so the listener then
        // gets the text "null".
        onSearchResult.onSearchFailed(String.valueOf(throwable.getMessage()));
    }

    public void onErrorSearchMore(Throwable throwable) {
        loadMoreListener.onLoadMoreFailed();
    }

    /**
     * Reads the artist chart on the calling thread (not the main one) and answers on the main
     * thread of context.
     */
    public void fetchBillBoardHot100(OnLoadArtistListener listener, Context context) {
        // Both outcomes are posted to this Handler, so the listener always runs on the main
        // looper, whatever thread called.
        Handler main = new Handler(context.getMainLooper());
        try {
            ArrayList<BillBoardArtist> artists = new ArrayList<>();
            // Each li.chart-item becomes one artist: the .artist text, the img src, and the
            // data-weeks and data-trend attributes parsed as ints.
            for (Element item : Jsoup.parse(OnlineHost.get("https://www.billboard.com/charts/artist-100"))
                    .select("li.chart-item")) {
                artists.add(new BillBoardArtist(item.select(".artist").text(),
                        item.select("img").attr("src"), Integer.parseInt(item.attr("data-weeks")),
                        Integer.parseInt(item.attr("data-trend"))));
            }
            main.post(() -> listener.onLoadArtistSuccess(artists));
        } catch (IOException | RuntimeException e) {
            main.post(listener::onLoadArtistFailed);
        }
    }

    /** Durations come in seconds and go out in milliseconds. */
    public static ArrayList<AudioExtract> toAudioExtracts(List<StreamInfoItem> items) {
        ArrayList<AudioExtract> list = new ArrayList<>();
        for (StreamInfoItem item : items) {
            list.add(new AudioExtract(item.getName(), item.getUploaderName(),
                    item.getDuration() * 1000, item.getThumbnailUrl(), item.getUrl()));
        }
        return list;
    }
}
