package com.google.android.gms.ads;

/** Stand-in for the ad service's VideoOptions: carries nothing. */
public final class VideoOptions {
    public static final class Builder {
        /**
         * Drops the flag, which the real builder stores.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
