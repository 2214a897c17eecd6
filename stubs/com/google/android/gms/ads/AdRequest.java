// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK).
package com.google.android.gms.ads;

/** A request for an ad; carries nothing, since the stand-in asks no server. */
public class AdRequest {

    AdRequest() {
    }

    /** AdRequest.Builder */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
