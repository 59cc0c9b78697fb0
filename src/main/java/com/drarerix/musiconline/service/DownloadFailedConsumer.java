/*
 * RxJava error consumer for the download service. Whatever cause accept() receives, it ignores it
 * and posts a sticky DownloadServiceFailed(true) on the default EventBus.
 */
package com.drarerix.musiconline.service;

import com.drarerix.musiconline.bus.DownloadServiceFailed;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class DownloadFailedConsumer implements Consumer {

    private final DownloadMp3Service downloadService;

    public DownloadFailedConsumer(DownloadMp3Service downloadService) {
        this.downloadService = downloadService;
    }

    @Override
    public final void accept(Object cause) {
        EventBus.getDefault().postSticky(new DownloadServiceFailed(true));
    }
}
