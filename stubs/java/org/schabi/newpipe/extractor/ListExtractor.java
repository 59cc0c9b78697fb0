package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewPipe's ListExtractor: reads a list answer of the catalogue server, one record a
 * line, fields split by tabs: "item", url, name, uploader, seconds, thumbnail url; and at most one
 * "next", url of the next page.
 */
public final class ListExtractor {
    /**
     * Parses answer text here, where the real getPage takes a Page and fetches it. An item line
     * with fewer than six fields throws ArrayIndexOutOfBoundsException, and non-numeric seconds
     * throw NumberFormatException.
     */
    public static InfoItemsPage<StreamInfoItem> getPage(String answer) {
        List<StreamInfoItem> items = new ArrayList<>();
        Page next = null;
        for (String line : answer.split("\n")) {
            String[] f = line.split("\t");
            if (f[0].equals("item")) {
                items.add(new StreamInfoItem(f[1], f[2], f[3], Long.parseLong(f[4]), f[5]));
            } else if (f[0].equals("next")) {
                next = new Page(f[1]);
            }
        }
        return new InfoItemsPage<>(items, next);
    }

    public static class InfoItemsPage<T> {
        private final List<T> items;
        private final Page nextPage;

        public InfoItemsPage(List<T> items, Page nextPage) {
            this.items = items;
            this.nextPage = nextPage;
        }

        public List<T> getItems() {
            return items;
        }

        /** Null on the last page. */
        public Page getNextPage() {
            return nextPage;
        }
    }
}
