// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK).
package com.google.android.gms.ads;

/** An ad error; the code only passes it on. */
public class AdError {
}
