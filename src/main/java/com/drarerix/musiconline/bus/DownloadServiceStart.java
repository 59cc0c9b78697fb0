/*
 * Bundles an AudioExtract with a url and a MIME type, each stored exactly as the constructor
 * receives it.
 */
package com.drarerix.musiconline.bus;

import com.drarerix.musiconline.model.AudioExtract;

public class DownloadServiceStart {
    public AudioExtract mVideo;
    public String url;
    public String mimeType;
    public DownloadServiceStart(AudioExtract video, String mUrl, String mMimeType) {
        mVideo = video;
        url = mUrl;
        mimeType = mMimeType;
    }
}
