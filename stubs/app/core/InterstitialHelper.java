// Stand-in for the supertype of com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK).
package app.core;

import android.app.Activity;

/** Something that can be shown full screen over an activity. */
public abstract class InterstitialHelper {

    public abstract void show(Activity activity);
}
