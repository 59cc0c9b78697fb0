/*
 * Ignores its factory and any parameters set, so it selects nothing.
 */
package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer's DefaultTrackSelector: there is one audio track to select. */
public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }

    public void setParameters(Parameters parameters) {
    }

    public static final class Parameters {
    }

    public static final class ParametersBuilder {
        public Parameters build() {
            return new Parameters();
        }
    }
}
