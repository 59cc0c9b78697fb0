package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad service's MobileAds: nothing to set up. */
public final class MobileAds {
    /**
     * Does nothing, where the real call starts the ads SDK.
     */
    public static void initialize(Context context, String appId) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
