/*
 * Search callback: success passes the extracted audio items and their Page; failure passes a
 * message.
 */
package com.drarerix.musiconline.net.listener;

import com.drarerix.musiconline.model.AudioExtract;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.Page;

public interface OnSearchResult {
    void onSearchSuccessful(ArrayList<AudioExtract> items, Page page);

    void onSearchFailed(String message);
}
