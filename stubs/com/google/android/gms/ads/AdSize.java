// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK).
package com.google.android.gms.ads;

import android.content.Context;

/** Size of a banner; an opaque value here, since banners stay empty plain views. */
public final class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The width is ignored; the SDK works out the banner height from it.
        return new AdSize();
    }
}
