package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;

/** Stand-in for NewPipe's Downloader: the app's way of reading one page as text. */
public interface Downloader {
    /**
     * Returns text, where the real Downloader answers with Response objects.
     */
    String download(String siteUrl) throws IOException;
}
