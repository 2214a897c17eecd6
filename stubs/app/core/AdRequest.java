// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK), as the code names it in app.core.
package app.core;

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
