package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewPipe's StreamInfo: a stream page of the video site, read from the catalogue
 * server's answer: "audio" lines (url of the audio), then the related items as in a list.
 */
public class StreamInfo {
    private final List<AudioStream> audioStreams = new ArrayList<>();
    private final List<StreamInfoItem> relatedItems;

    private StreamInfo(String answer) {
        for (String line : answer.split("\n")) {
            if (line.startsWith("audio\t")) {
                audioStreams.add(new AudioStream(line.substring(6)));
            }
        }
        // Reparses the same answer: getPage skips the audio lines, and any next page it finds is
        // dropped.
        relatedItems = ListExtractor.getPage(answer).getItems();
    }

    public static StreamInfo getInfo(String url) throws IOException {
        return new StreamInfo(NewPipe.getDownloader().download(url));
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    public List<StreamInfoItem> getRelatedItems() {
        return relatedItems;
    }
}
