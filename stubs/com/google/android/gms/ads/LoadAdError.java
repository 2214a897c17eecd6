// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK).
package com.google.android.gms.ads;

/** Why a load failed; the stand-in only ever answers {@link #noFill()}. */
public class LoadAdError extends AdError {

    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }
}
