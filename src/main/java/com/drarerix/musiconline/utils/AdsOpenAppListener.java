/*
 * Reacts to interstitial ad events for an AdsOpenAppUtils: closing an ad starts loading the next
 * one, and a failed load starts one retry, guarded by that object's isReload flag.
 */
package com.drarerix.musiconline.utils;

import com.google.android.gms.ads.AdListener;

public class AdsOpenAppListener extends AdListener {


    private final AdsOpenAppUtils adsOpenAppUtils;

    public AdsOpenAppListener(AdsOpenAppUtils adsOpenAppUtils) {
        this.adsOpenAppUtils = adsOpenAppUtils;
    }

    @Override
    public void onAdClosed() {
        adsOpenAppUtils.loadInterstitialAd();
    }

    // Retries a failed load only once
    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (!adsOpenAppUtils.isReload) {
            // The flag is set before the retry so that a failure during the retry does not start
            // another one.
            adsOpenAppUtils.isReload = true;
            adsOpenAppUtils.loadInterstitialAd();
        }
    }
}
