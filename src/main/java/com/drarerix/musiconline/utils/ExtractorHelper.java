/*
 * Turns each NewPipe look-up into a Single built with fromCallable, so no request runs until
 * something subscribes, and each subscription runs the look-up afresh.
 */
package com.drarerix.musiconline.utils;

import com.drarerix.musiconline.net.OnlineHost;

import io.reactivex.Single;

import java.util.List;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.suggestion.SuggestionExtractor;

/**
 * The app's NewPipe look-ups as RxJava Singles; each reads its pages through net.OnlineHost on the
 * scheduler it is subscribed on.
 */
public final class ExtractorHelper {
    static {
        // Runs once when the class is first used, before any of these Singles can be subscribed,
        // and gives NewPipe the OnlineHost::get reference as its way to fetch pages.
        NewPipe.init(OnlineHost::get);
    }

    public static Single<SearchInfo> searchFor(int serviceId, String searchString,
            List<String> contentFilter, String sortFilter) {
        // Any exception thrown by getInfo reaches the subscriber's onError; it is not thrown from
        // this method.
        return Single.fromCallable(
                () -> SearchInfo.getInfo(serviceId, searchString, contentFilter, sortFilter));
    }

    /** Fails when page is null, that is after the last page. */
    public static Single<ListExtractor.InfoItemsPage<StreamInfoItem>> getMoreSearchItems(
            int serviceId, String searchString, List<String> contentFilter, String sortFilter,
            Page page) {
        // Takes the same service, query and filters as searchFor, plus the page object from the
        // earlier result, to continue that search.
        return Single.fromCallable(() -> SearchInfo.getMoreItems(serviceId, searchString,
                contentFilter, sortFilter, page));
    }

    public static Single<KioskInfo> getKioskInfo(String url) {
        return Single.fromCallable(() -> KioskInfo.getInfo(url));
    }

    public static Single<StreamInfo> getStreamInfo(String url) {
        return Single.fromCallable(() -> StreamInfo.getInfo(url));
    }

    public static Single<List<String>> suggestionsFor(String query) {
        return Single.fromCallable(() -> new SuggestionExtractor().suggestionList(query));
    }
}
