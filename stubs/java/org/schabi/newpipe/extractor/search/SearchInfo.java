package org.schabi.newpipe.extractor.search;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Stand-in for NewPipe's SearchInfo: the video site's search, one page at a time. There is one
 * service, and the filters are not sent.
 */
public class SearchInfo extends ListInfo<StreamInfoItem> {
    private SearchInfo(InfoItemsPage<StreamInfoItem> page) {
        super(page);
    }

    /**
     * The real getInfo takes a service and a query handler, not an id, a text and filters.
     */
    public static SearchInfo getInfo(int serviceId, String searchString,
            List<String> contentFilter, String sortFilter) throws IOException {
        return new SearchInfo(ListExtractor.getPage(NewPipe.getDownloader().download(
                "https://www.youtube.com/results?search_query="
                        + URLEncoder.encode(searchString, "UTF-8"))));
    }

    public static InfoItemsPage<StreamInfoItem> getMoreItems(int serviceId, String searchString,
            List<String> contentFilter, String sortFilter, Page page) throws IOException {
        // Only the page's URL is read; the service, text and filters are ignored, and a null page
        // throws NullPointerException.
        return ListExtractor.getPage(NewPipe.getDownloader().download(page.getUrl()));
    }
}
