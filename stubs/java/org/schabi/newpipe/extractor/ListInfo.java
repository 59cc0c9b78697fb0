package org.schabi.newpipe.extractor;

import java.util.List;

/** Stand-in for NewPipe's ListInfo: the first page of a list. */
public class ListInfo<T> {
    private final ListExtractor.InfoItemsPage<T> page;

    /**
     * Takes a parsed page here; the real constructor takes a service id, a link handler and a
     * name.
     */
    protected ListInfo(ListExtractor.InfoItemsPage<T> page) {
        this.page = page;
    }

    public List<T> getRelatedItems() {
        return page.getItems();
    }

    /** Null when there is no more. */
    public Page getNextPage() {
        return page.getNextPage();
    }
}
