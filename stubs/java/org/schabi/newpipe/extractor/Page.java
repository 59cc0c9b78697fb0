package org.schabi.newpipe.extractor;

import java.io.Serializable;

/** Stand-in for NewPipe's Page: the URL of the next page of a list. */
public class Page implements Serializable {
    private final String url;

    /**
     * Holds a URL only; the real Page also carries an id, cookies and a body.
     */
    public Page(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
