// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/** A loaded native ad; its assets are read by the obfuscated getters the code uses. */
public abstract class NativeAd {

    /** destroy() */
    public abstract void a();

    /** getAdvertiser() */
    public abstract String b();

    /** getBody() */
    public abstract String c();

    /** getCallToAction() */
    public abstract String d();

    /** getHeadline() */
    public abstract String e();

    /** getIcon() */
    public abstract Image f();

    /** getMediaContent() */
    public abstract MediaContent g();

    /** getPrice() */
    public abstract String h();

    /** getStarRating() */
    public abstract Double i();

    /** getStore() */
    public abstract String j();

    /** An image asset. */
    public abstract static class Image {

        /** getDrawable() */
        public abstract Drawable a();
    }

    /** Receives a loaded native ad. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
