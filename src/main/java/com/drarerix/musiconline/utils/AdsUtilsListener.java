package com.drarerix.musiconline.utils;

import com.google.android.gms.ads.AdListener;

public class AdsUtilsListener extends AdListener {
    private final AdsUtils outer;

    public AdsUtilsListener(AdsUtils adsUtils) {
        this.outer = adsUtils;
    }

    @Override
    public void onAdClosed() {
        // Null until showInterstitialAd has been called at least once.
        if (outer.adCloseListener != null) {
            outer.adCloseListener.onAdClose();
        }
        // Reloads after every close so the next show can find a loaded ad.
        outer.loadInterstitialAd();
    }

    // Retries a failed load only once
    @Override
    public void onAdFailedToLoad(int i) {
        if (!outer.isReload) {
            outer.isReload = true;
            outer.loadInterstitialAd();
        }
    }
}
