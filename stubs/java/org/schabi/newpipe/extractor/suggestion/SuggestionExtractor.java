package org.schabi.newpipe.extractor.suggestion;

import org.schabi.newpipe.extractor.NewPipe;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for NewPipe's SuggestionExtractor: the video site's search suggestions for a text. */
public class SuggestionExtractor {
    public List<String> suggestionList(String query) throws IOException {
        List<String> suggestions = new ArrayList<>();
        String answer = NewPipe.getDownloader().download(
                "https://suggestqueries.google.com/complete/search?client=youtube&ds=yt&q="
                        + URLEncoder.encode(query, "UTF-8"));
        for (String line : answer.split("\n")) {
            // Only lines tagged suggestion count, and the 11 characters of tag and tab are cut
            // off.
            if (line.startsWith("suggestion\t")) {
                suggestions.add(line.substring(11));
            }
        }
        return suggestions;
    }
}
