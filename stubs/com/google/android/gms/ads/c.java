// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK), named c as the code calls it.
package com.google.android.gms.ads;

/** Listener of an AdLoader; does nothing unless overridden. */
public abstract class c {

    /** onAdFailedToLoad(LoadAdError) */
    public void m(LoadAdError loadAdError) {
    }
}
