// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK).
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * A full-screen ad. No ad server: load answers onAdFailedToLoad (no fill) on the main looper;
 * with test fill on (MobileAds.setFillForTesting) it answers onAdLoaded, and show() reports the
 * ad shown, then dismissed on the main looper, or, with MobileAds.setShowFailsForTesting, reports
 * that it failed to show.
 */
public class InterstitialAd extends InterstitialHelper {

    private FullScreenContentCallback callback;

    InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.isFillForTesting()) {
                    loadCallback.onAdLoaded(new InterstitialAd());
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show(Activity activity) {
        if (MobileAds.isShowFailsForTesting()) {
            callback.onAdFailedToShowFullScreenContent(new AdError());
            return;
        }
        callback.d();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a();
            }
        });
    }
}
