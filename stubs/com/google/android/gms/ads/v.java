// Stand-in for com.google.android.gms.ads.VideoOptions (Google Mobile Ads SDK), named v as the code calls it.
package com.google.android.gms.ads;

/** Video options of native ads; nothing reads them, since the stand-in asks no server. */
public class v {

    /** VideoOptions.Builder */
    public static class a {

        /** setStartMuted(boolean) */
        public a b(boolean startMuted) {
            return this;
        }

        /** build() */
        public v a() {
            return new v();
        }
    }
}
