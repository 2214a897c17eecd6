// Stand-in for com.google.android.gms.ads.MediaContent (Google Mobile Ads SDK).
package com.google.android.gms.ads;

/** The media (image or video) of a native ad. */
public interface MediaContent {
}
