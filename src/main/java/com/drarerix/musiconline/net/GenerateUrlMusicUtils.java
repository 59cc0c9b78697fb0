/*
 * Resolves an online item into a playable stream through ExtractorHelper and reports back through
 * GenerateUrlListener. The extractor call runs on the io scheduler and its result is observed on
 * the Android main thread, so the item and the listener are touched only there. The context
 * argument is not kept.
 */
package com.drarerix.musiconline.net;

import android.content.Context;

import com.drarerix.musiconline.listener.GenerateUrlListener;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.utils.ExtractorHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Resolves an online item's stream: its audio URL and the related items that play next.
 */
public class GenerateUrlMusicUtils {
    public GenerateUrlListener mListener;

    public GenerateUrlMusicUtils(Context context, GenerateUrlListener listener) {
        this.mListener = listener;
    }

    /**
     * Reads the item's stream page off the main thread. On the main thread, the item's listResult
     * then holds the related items and the listener gets the first audio URL ("" when the page has
     * none), or a failure when the page can't be read.
     */
    public void getUrlAudio(AudioExtract audioExtract) {
        ExtractorHelper.getStreamInfo(audioExtract.urlVideo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Clearing first replaces the related items instead of appending to them when
                    // the same item is resolved again.
                    audioExtract.listResult.clear();
                    audioExtract.listResult.addAll(SearchUtils.toAudioExtracts(info.getRelatedItems()));
                    mListener.onGetUrlAudioSuccess(info.getAudioStreams().isEmpty() ? ""
                            : info.getAudioStreams().get(0).getUrl());
                }, error -> mListener.onGetUrlAudioFailed(0));
    }
}
