// Stand-in for com.google.android.gms.ads.VideoOptions (Google Mobile Ads SDK), named v as the code calls it.
package com.google.android.gms.ads;

/** Video options of native ads. */
public class v {

    private final boolean startMuted;

    v(boolean startMuted) {
        this.startMuted = startMuted;
    }

    /** VideoOptions.Builder */
    public static class a {

        private boolean startMuted = true;

        /** setStartMuted(boolean) */
        public a b(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        /** build() */
        public v a() {
            return new v(startMuted);
        }
    }
}
