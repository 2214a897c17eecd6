// Stand-in for com.google.android.gms.ads.nativead.NativeAdOptions (Google Mobile Ads SDK), named c as the code calls it.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.v;

/** Options of native ad loads. */
public class c {

    private final v videoOptions;

    c(v videoOptions) {
        this.videoOptions = videoOptions;
    }

    /** NativeAdOptions.Builder */
    public static class a {

        private v videoOptions;

        /** setVideoOptions(VideoOptions) */
        public a g(v videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        /** build() */
        public c a() {
            return new c(videoOptions);
        }
    }
}
