/*
 * Wraps MobileAds.initialize, so callers start the Google Mobile Ads SDK with one static call.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/** Starts the ads SDK. */
public class AdHelper {

    public static void initialize(Context context) {
        MobileAds.initialize(context);
    }
}
