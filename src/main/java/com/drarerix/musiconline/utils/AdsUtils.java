/*
 * Keeps a lazily created shared instance that loads interstitial ads and shows them, reporting the
 * outcome through AdCloseListener. showInterstitialAd stores the listener so that AdsUtilsListener
 * can call it when the ad closes. If no ad is ready, it reports failure at once and starts a new
 * load. interstitialAd must be assigned elsewhere; otherwise loads do nothing.
 */
package com.drarerix.musiconline.utils;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

public class AdsUtils {
    public static AdsUtils adsUtils;
    public InterstitialAd interstitialAd;
    public boolean isReload = false;
    public AdsUtils.AdCloseListener adCloseListener;

    public interface AdCloseListener {
        /**
         * Called by AdsUtilsListener after a shown ad is closed.
         */
        void onAdClose();

        /**
         * Called by showInterstitialAd when no loaded ad is available.
         */
        void onAdFailed();
    }

    /**
     * The instance is created on the first call and returned on every later call.
     */
    public static AdsUtils getSharedInstance() {
        if (adsUtils == null) {
            adsUtils = new AdsUtils();
        }
        return adsUtils;
    }

    public final void loadInterstitialAd() {
        List<String> testDeviceIds = new ArrayList<>();
        List<String> testDevices = AppConstants.testDevices();
        if (testDevices != null) {
            testDeviceIds.addAll(testDevices);
        }
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        AppUtil.setRequestConfiguration(configuration);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (interstitialAd == null) return;
        interstitialAd.loadAd(adRequest);
    }

    public void showInterstitialAd(AdCloseListener adCloseListener) {
        this.adCloseListener = adCloseListener;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // Resets the retry flag, so the next failed load gets its one retry again.
            isReload = false;
            interstitialAd.show();
        } else {
            // The listener must not be null on this path. It is told about the failure before the
            // replacement load starts.
            adCloseListener.onAdFailed();
            loadInterstitialAd();
        }
    }
}
