// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK).
package com.google.android.gms.ads;

import android.content.Context;

/** A banner: a plain view (see BaseAdView). */
public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
