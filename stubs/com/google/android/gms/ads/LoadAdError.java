// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK).
package com.google.android.gms.ads;

/** Why a load failed; the stand-in's only answer is "no fill". */
public class LoadAdError extends AdError {
}
