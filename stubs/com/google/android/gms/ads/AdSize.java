// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK).
package com.google.android.gms.ads;

import android.content.Context;

/** Size of a banner; an opaque value here, since banners stay empty plain views. */
public class AdSize {

    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp). */
    public static AdSize a(Context context, int widthDp) {
        return new AdSize();
    }
}
