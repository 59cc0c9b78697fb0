/*
 * Drives AdsUtils from ad events: on close it notifies the listener stored by showInterstitialAd,
 * if any, and then loads the next ad. A failed load is retried once, until showInterstitialAd
 * clears isReload.
 */
package com.drarerix.musiconline.utils;

import com.google.android.gms.ads.AdListener;

public class AdsUtilsListener extends AdListener {
    private final AdsUtils adsUtils;

    public AdsUtilsListener(AdsUtils adsUtils) {
        this.adsUtils = adsUtils;
    }

    @Override
    public void onAdClosed() {
        // The listener is null until showInterstitialAd has stored one.
        if (adsUtils.adCloseListener != null) {
            adsUtils.adCloseListener.onAdClose();
        }
        // The next ad is requested whether or not a listener was notified.
        adsUtils.loadInterstitialAd();
    }

    // Retries a failed load only once
    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (!adsUtils.isReload) {
            adsUtils.isReload = true;
            adsUtils.loadInterstitialAd();
        }
    }
}
