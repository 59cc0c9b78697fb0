/*
 * Lacks the SDK listener's onAdImpression and onAdLeftApplication callbacks, and never reports a
 * loaded ad.
 */
package com.google.android.gms.ads;

/** Stand-in for the ad service's AdListener: the callbacks the app overrides. */
public abstract class AdListener {
    /** Error code of a request that found no ad. */
    static final int ERROR_CODE_NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** Every stand-in load ends so, later on the main thread. */
    static void noFill(AdListener listener) {
        if (listener != null) {
            new android.os.Handler(android.os.Looper.getMainLooper())
                    .post(() -> listener.onAdFailedToLoad(ERROR_CODE_NO_FILL));
        }
    }
}
