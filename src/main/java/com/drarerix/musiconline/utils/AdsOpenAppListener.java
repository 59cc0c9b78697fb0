package com.drarerix.musiconline.utils;

import com.google.android.gms.ads.AdListener;

public class AdsOpenAppListener extends AdListener {


    private final AdsOpenAppUtils outer;

    public AdsOpenAppListener(AdsOpenAppUtils adsOpenAppUtils) {
        this.outer = adsOpenAppUtils;
    }

    /**
     * Starts a new load after each close so another ad is ready.
     */
    @Override
    public void onAdClosed() {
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
