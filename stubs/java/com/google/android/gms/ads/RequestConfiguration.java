package com.google.android.gms.ads;

import java.util.List;

/** Stand-in for the ad service's RequestConfiguration: carries nothing. */
public final class RequestConfiguration {
    public static final class Builder {
        /**
         * Drops the ids, which the real builder keeps.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
