package com.drarerix.musiconline.listener;

import com.drarerix.musiconline.model.AudioExtract;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.Page;

/**
 * Result of a paged load: the new items with the next Page, or a failure without details.
 */
public interface LoadMoreListener {
    void onLoadMoreSuccess(ArrayList<AudioExtract> items, Page nextPage);

    void onLoadMoreFailed();
}
