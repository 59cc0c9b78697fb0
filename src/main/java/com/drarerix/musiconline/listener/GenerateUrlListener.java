package com.drarerix.musiconline.listener;

/**
 * Answer of a stream URL look-up: the URL, or a failure code.
 */
public interface GenerateUrlListener {
    void onGetUrlAudioSuccess(String url);

    void onGetUrlAudioFailed(int code);
}
