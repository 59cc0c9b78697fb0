/*
 * Rewrites online URLs onto a configurable base and reads pages as UTF-8 text. get passes every
 * URL through url first, so the one system property redirects every page read as well.
 */
package com.drarerix.musiconline.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The one setting for the online services: the Java system property "musiconline.base_url" (for
 * example http://127.0.0.1:8080, the catalogue server) replaces the scheme and host of every online
 * URL. Unset, each URL keeps the host it names.
 */
public final class OnlineHost {
    public static String url(String url) {
        String base = System.getProperty("musiconline.base_url");
        return base == null ? url : base + url.replaceFirst("^https?://[^/]+", "");
    }

    /**
     * Reads a page as text on the calling thread; the Downloader of the NewPipe calls.
     */
    public static String get(String url) throws IOException {
        StringBuilder page = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new URL(url(url)).openStream(), StandardCharsets.UTF_8))) {
            // Every line gets a '\n', so the text ends in one even when the page did not, and an
            // empty body gives an empty string.
            for (String line; (line = reader.readLine()) != null; ) {
                page.append(line).append('\n');
            }
        }
        return page.toString();
    }
}
