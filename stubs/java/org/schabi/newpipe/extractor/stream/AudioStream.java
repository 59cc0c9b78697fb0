package org.schabi.newpipe.extractor.stream;

/** Stand-in for NewPipe's AudioStream: where a stream's audio is read from. */
public class AudioStream {
    private final String url;

    /**
     * Holds a URL only; the real stream also has a format and a bitrate.
     */
    public AudioStream(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
