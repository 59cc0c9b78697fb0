package org.schabi.newpipe.extractor.kiosk;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.io.IOException;

/** Stand-in for NewPipe's KioskInfo: a list page of the video site, such as trending. */
public class KioskInfo extends ListInfo<StreamInfoItem> {
    private KioskInfo(ListExtractor.InfoItemsPage<StreamInfoItem> page) {
        super(page);
    }

    /**
     * Parses the fetched text as list lines; the real getInfo also throws ExtractionException.
     */
    public static KioskInfo getInfo(String url) throws IOException {
        return new KioskInfo(ListExtractor.getPage(NewPipe.getDownloader().download(url)));
    }
}
