// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK), as the code names it in app.core.
package app.core;

import android.content.Context;

/** A banner: a plain view (see com.google.android.gms.ads.k). */
public class BannerAdView extends com.google.android.gms.ads.k {

    public BannerAdView(Context context) {
        super(context);
    }
}
