package com.google.android.gms.ads;

/** Stand-in for the ad service's AdSize: the size the app names. */
public final class AdSize {
    /**
     * Has no dimensions, unlike the real BANNER of 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
