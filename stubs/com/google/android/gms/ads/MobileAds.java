// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Entry point of the ad stand-in. There is no ad server: every load answers "no fill" through its
 * failure callback, unless a test switched fill on with {@link #setFillForTesting(boolean)}.
 */
public class MobileAds {

    /**
     * These are static and never reset here, so a switch set in one test stays on for later tests
     * until it is set back.
     */
    private static boolean fill;
    private static boolean showFails;

    /** Nothing to set up: the stand-in talks to no server. */
    public static void initialize(Context context) {
    }

    /**
     * Test-only switch (default off). With fill on, interstitial loads deliver an ad whose show()
     * reports shown then dismissed, and native loads deliver a NativeAd with "Test ad" texts.
     */
    public static void setFillForTesting(boolean on) {
        fill = on;
    }

    /** Whether loads are answered with an ad (see {@link #setFillForTesting(boolean)}). */
    public static boolean isFillForTesting() {
        return fill;
    }

    /**
     * Test-only switch (default off): with it on, a loaded interstitial's show() reports
     * onAdFailedToShowFullScreenContent instead of showing, as the real SDK does on a show error.
     */
    public static void setShowFailsForTesting(boolean on) {
        showFails = on;
    }

    /** Whether show() fails (see {@link #setShowFailsForTesting(boolean)}). */
    public static boolean isShowFailsForTesting() {
        return showFails;
    }
}
