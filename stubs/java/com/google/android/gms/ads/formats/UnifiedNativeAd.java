/*
 * Declares no ad getters, unlike the real class.
 */
package com.google.android.gms.ads.formats;

/** Stand-in for the ad service's native ad: none is ever made. */
public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
