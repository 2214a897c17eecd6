// Stand-in for com.google.android.gms.ads.VideoOptions (Google Mobile Ads SDK).
package com.google.android.gms.ads;

/** Video options of native ads; nothing reads them, since the stand-in asks no server. */
public final class VideoOptions {

    /** VideoOptions.Builder */
    public static final class Builder {

        /**
         * The setting is dropped; the SDK starts native video muted by default.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
