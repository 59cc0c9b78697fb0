package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad service's InterstitialAd: never loaded; each load fails to its listener. */
public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdListener.noFill(adListener);
    }

    /**
     * Always false, while the real one turns true after a load succeeds.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
