package com.google.android.gms.ads;

/** Stand-in for the ad service's AdRequest: carries nothing, no ad ever loads. */
public final class AdRequest {
    public static final class Builder {
        /**
         * Ignores the id, which the real builder records for test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
