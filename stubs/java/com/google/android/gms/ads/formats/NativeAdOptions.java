package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/** Stand-in for the ad service's NativeAdOptions: carries nothing. */
public final class NativeAdOptions {
    public static final class Builder {
        /**
         * Drops the options, which the real builder keeps.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
