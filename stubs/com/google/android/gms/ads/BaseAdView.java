// Stand-in for com.google.android.gms.ads.BaseAdView (Google Mobile Ads SDK).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner slot as a plain view. No ad server: a load fills nothing, so the slot stays empty. */
public abstract class BaseAdView extends FrameLayout {

    protected BaseAdView(Context context) {
        super(context);
    }

    /**
     * The id is dropped; the SDK throws if an id is set a second time.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Nothing to fetch: the banner keeps showing nothing. */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
        removeAllViews();
    }

    public void pause() {
    }

    public void resume() {
    }
}
