// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Loads native ads. No ad server: a load answers "no fill" to the AdListener on the main looper;
 * with test fill on (MobileAds.setFillForTesting) it delivers a NativeAd with "Test ad" texts.
 */
public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener onLoaded;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        onLoaded = builder.onLoaded;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.isFillForTesting()) {
                    onLoaded.onNativeAdLoaded(new TestNativeAd());
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError());
                }
            }
        });
    }

    /** The ad a load delivers when a test switched fill on. */
    static class TestNativeAd extends NativeAd {
        public void destroy() {
        }
        public String getAdvertiser() {
            return "Test advertiser";
        }
        public String getBody() {
            return "Test ad body";
        }
        public String getCallToAction() {
            return "Open";
        }
        public String getHeadline() {
            return "Test ad";
        }
        public NativeAd.Image getIcon() {
            return null;
        }
        public MediaContent getMediaContent() {
            return null;
        }
        public String getPrice() {
            return null;
        }
        public Double getStarRating() {
            return null;
        }
        public String getStore() {
            return null;
        }
    }

    /** AdLoader.Builder */
    public static class Builder {

        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener adListener;

        /**
         * The context and ad unit id are dropped; the SDK sends the id to its server.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            onLoaded = listener;
            return this;
        }

        /**
         * The options are dropped, so video and ad-choices settings do nothing.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
