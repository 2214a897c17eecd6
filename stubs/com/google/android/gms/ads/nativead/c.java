// Stand-in for com.google.android.gms.ads.nativead.NativeAdOptions (Google Mobile Ads SDK), named c as the code calls it.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.v;

/** Options of native ad loads; nothing reads them, since the stand-in asks no server. */
public class c {

    /** NativeAdOptions.Builder */
    public static class a {

        /** setVideoOptions(VideoOptions) */
        public a g(v videoOptions) {
            return this;
        }

        /** build() */
        public c a() {
            return new c();
        }
    }
}
