/*
 * Loads an interstitial ad after applying a global request configuration with test-device IDs.
 * loadInterstitialAd copies AppConstants.testDevices() into a new list, where null gives an empty
 * list, passes the configuration to AppUtil, then builds a default request. The interstitialAd
 * field must be assigned by a caller before anything is loaded.
 */
package com.drarerix.musiconline.utils;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

public class AdsOpenAppUtils {
    /**
     * Static field with no accessor here; callers set and read it directly.
     */
    public static AdsOpenAppUtils adsUtils;
    public InterstitialAd interstitialAd;
    /**
     * Read and set by AdsOpenAppListener to limit failed loads to one retry.
     */
    public boolean isReload = false;
    public AdsOpenAppUtils.AdCloseListener adCloseListener;

    /**
     * Declares no methods.
     */
    public interface AdCloseListener {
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
        // The configuration is applied even when interstitialAd is null and no load follows.
        AppUtil.setRequestConfiguration(configuration);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (interstitialAd == null) return;
        interstitialAd.loadAd(adRequest);
    }
}
