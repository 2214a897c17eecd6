// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * A full-screen ad. No ad server: load answers onAdFailedToLoad (no fill) on the main looper;
 * with test fill on (MobileAds.setFillForTesting) it answers onAdLoaded, and show() reports the
 * ad shown, then dismissed on the main looper, or, with MobileAds.setShowFailsForTesting, reports
 * that it failed to show.
 */
public abstract class InterstitialAd {

    /**
     * The context, ad unit id and request are ignored.
     */
    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.isFillForTesting()) {
                    loadCallback.onAdLoaded(new TestInterstitialAd());
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError());
                }
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    /** Shows the ad full screen over the activity. */
    public abstract void show(Activity activity);

    /** The ad a load delivers when a test switched fill on. */
    static class TestInterstitialAd extends InterstitialAd {

        private FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            if (MobileAds.isShowFailsForTesting()) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
                return;
            }
            // This assumes a callback was set; the SDK shows the ad with none set.
            callback.onAdShowedFullScreenContent();
            // Dismissal follows on the next main-looper turn with no user action; the SDK reports
            // it only when the ad is closed.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdDismissedFullScreenContent();
                }
            });
        }
    }
}
