// Stand-in for com.google.android.gms.ads.BaseAdView (Google Mobile Ads SDK), named k as the code calls it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import app.core.AdRequest;

/** A banner slot as a plain view. No ad server: a load fills nothing, so the slot stays empty. */
public class k extends FrameLayout {

    public k(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Nothing to fetch: the banner keeps showing nothing. */
    public void loadAd(AdRequest request) {
    }

    /** destroy() */
    public void a() {
        removeAllViews();
    }

    /** pause() */
    public void c() {
    }

    /** resume() */
    public void d() {
    }
}
