package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;

/** Stand-in for NewPipe's NewPipe: holds the app's Downloader, through which every page is read. */
public final class NewPipe {
    private static Downloader downloader;

    /**
     * Only stores the downloader; the real init also sets a default localization.
     */
    public static void init(Downloader d) {
        downloader = d;
    }

    public static Downloader getDownloader() {
        return downloader;
    }
}
