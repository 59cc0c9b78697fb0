/*
 * Answers in the tab lines the stub extractors parse (item, next, audio, suggestion), not in the
 * HTML and JSON the real services send. Track lengths come from each genre's WAV file rather than
 * from site data.
 */
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the online services the app calls (video search, trending per region key, stream
 * pages, search suggestions, the artist chart and the lyric search page). JDK only, on 127.0.0.1;
 * every answer is computed from the request and the catalogue in stubs/catalogue (read from the
 * working directory). Start: {@code java stubs/server/catalogue/CatalogueServer.java [port]}
 * (0 or none takes any free port; the port is printed), or {@link #start(int)} from a test.
 */
public final class CatalogueServer {
    static final Path DIR = Paths.get("stubs", "catalogue");
    static final int PAGE_SIZE = 10;

    /** id, title, author, genre, tags, lyric. */
    final Map<String, String[]> tracks = new java.util.LinkedHashMap<>();
    /** Region key (raw, as sent) -> track ids. */
    final Map<String, List<String>> regions = new HashMap<>();
    final List<String[]> artists = read("artists.tsv");
    /** Genre -> seconds of its WAV file. */
    final Map<String, Integer> seconds = new HashMap<>();

    CatalogueServer() throws IOException {
        for (String[] t : read("tracks.tsv")) {
            tracks.put(t[0], t);
            byte[] wav = Files.readAllBytes(DIR.resolve("audio/" + t[3] + ".wav"));
            int byteRate = ByteBuffer.wrap(wav, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            // Reads the byte rate at offset 28 of a 44-byte WAV header. A 441,044-byte file at
            // 44,100 bytes a second gives 10 seconds, and integer division drops any remainder.
            seconds.put(t[3], (wav.length - 44) / byteRate);
        }
        for (String[] r : read("regions.tsv")) {
            regions.put(r[0], Arrays.asList(r[1].split(",")));
        }
    }

    public static HttpServer start(int port) throws IOException {
        CatalogueServer catalogue = new CatalogueServer();
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", catalogue::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0)
                .getAddress().getPort());
    }

    static List<String[]> read(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve(name), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        Map<String, String> q = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        StringBuilder out = new StringBuilder();
        String type = "text/plain; charset=utf-8";
        int status = 200;
        if (path.equals("/results")) {
            // Paged search: every word of the query must be a word of the title, author or tags.
            String query = q.getOrDefault("search_query", "");
            Set<String> words = words(query);
            List<String[]> hits = new ArrayList<>();
            for (String[] t : tracks.values()) {
                if (!words.isEmpty() && words(t[1] + " " + t[2] + " " + t[4]).containsAll(words)) {
                    hits.add(t);
                }
            }
            // A page past the end yields no items, and a non-numeric page throws
            // NumberFormatException before any reply is sent.
            int page = Integer.parseInt(q.getOrDefault("page", "1"));
            int from = Math.min((page - 1) * PAGE_SIZE, hits.size());
            int to = Math.min(from + PAGE_SIZE, hits.size());
            items(out, base, hits.subList(from, to));
            if (to < hits.size()) {
                out.append("next\t").append(base).append("/results?search_query=")
                        .append(URLEncoder.encode(query, "UTF-8")).append("&page=").append(page + 1)
                        .append('\n');
            }
        } else if (path.equals("/feed/trending")) {
            // The whole raw query is the region key, matched as it is.
            List<String[]> list = new ArrayList<>();
            // An unknown or absent region key gives an empty 200 answer, not an error.
            for (String id : regions.getOrDefault(rawQuery, new ArrayList<>())) {
                list.add(tracks.get(id));
            }
            items(out, base, list);
        } else if (path.equals("/watch") && tracks.containsKey(q.get("v"))) {
            // Stream page: the audio URL, then the related items (same genre or same author).
            String[] t = tracks.get(q.get("v"));
            out.append("audio\t").append(base).append("/audio/").append(t[3]).append(".wav\n");
            List<String[]> related = new ArrayList<>();
            for (String[] o : tracks.values()) {
                if (o != t && (o[3].equals(t[3]) || o[2].equals(t[2]))) {
                    related.add(o);
                }
            }
            items(out, base, related);
        } else if (path.equals("/complete/search")) {
            // Suggestions: titles and authors that contain the typed text.
            String typed = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
            Set<String> found = new LinkedHashSet<>();
            for (String[] t : tracks.values()) {
                for (String s : new String[]{t[1], t[2]}) {
                    if (!typed.isEmpty() && s.toLowerCase(Locale.ROOT).contains(typed)) {
                        found.add(s);
                    }
                }
            }
            for (String s : found) {
                out.append("suggestion\t").append(s).append('\n');
            }
        } else if (path.equals("/charts/artist-100")) {
            type = "text/html; charset=utf-8";
            out.append("<html><body><ol class=\"chart\">\n");
            for (String[] a : artists) {
                out.append("<li class=\"chart-item\" data-weeks=\"").append(a[1])
                        .append("\" data-trend=\"").append(a[2]).append("\"><img src=\"").append(base)
                        .append("/thumbs/artist.png\"><span class=\"artist\">").append(esc(a[0]))
                        .append("</span></li>\n");
            }
            out.append("</ol></body></html>\n");
        } else if (path.equals("/search")) {
            // Lyric search page: the lyric of a track whose title words are all in the query.
            type = "text/html; charset=utf-8";
            out.append("<html><body>\n");
            Set<String> words = words(q.getOrDefault("q", ""));
            for (String[] t : tracks.values()) {
                // Only the first track whose title words all appear in the query is printed, and a
                // track with an empty lyric is passed over.
                if (!t[5].isEmpty() && words.containsAll(words(t[1]))) {
                    out.append("<div class=\"SALvLe farUxc mJ2Mod\"><div class=\"PZPZlf\">")
                            .append(esc(t[5]).replace(" / ", "<br>")).append("</div></div>\n");
                    break;
                }
            }
            out.append("</body></html>\n");
        } else if (path.matches("/(audio/[a-z]+\\.wav|thumbs/[a-z]+\\.png)")
                && Files.exists(DIR.resolve(path.substring(1)))) {
            send(ex, 200, path.endsWith(".wav") ? "audio/wav" : "image/png",
                    Files.readAllBytes(DIR.resolve(path.substring(1))));
            return;
        } else {
            status = 404;
        }
        send(ex, status, type, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** One line per item: item, url, title, author, seconds, thumbnail url. */
    void items(StringBuilder out, String base, List<String[]> list) {
        for (String[] t : list) {
            out.append("item\t").append(base).append("/watch?v=").append(t[0]).append('\t')
                    .append(t[1]).append('\t').append(t[2]).append('\t').append(seconds.get(t[3]))
                    .append('\t').append(base).append("/thumbs/").append(t[3]).append(".png\n");
        }
    }

    static Set<String> words(String text) {
        Set<String> words = new LinkedHashSet<>(
                Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        words.remove("");
        return words;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange that no body follows, so an empty 404 is sent without
        // one.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
