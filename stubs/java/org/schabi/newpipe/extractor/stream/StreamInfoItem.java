package org.schabi.newpipe.extractor.stream;

/** Stand-in for NewPipe's StreamInfoItem: one stream in a list. */
public class StreamInfoItem {
    private final String url;
    private final String name;
    private final String uploaderName;
    private final long duration;
    private final String thumbnailUrl;

    /**
     * The real item is built from a service id, url, name and stream type, with the rest set
     * later.
     */
    public StreamInfoItem(String url, String name, String uploaderName, long duration,
            String thumbnailUrl) {
        this.url = url;
        this.name = name;
        this.uploaderName = uploaderName;
        this.duration = duration;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    /** In seconds. */
    public long getDuration() {
        return duration;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
