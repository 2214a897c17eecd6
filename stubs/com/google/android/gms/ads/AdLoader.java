// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

import app.core.AdRequest;

/**
 * Loads native ads. No ad server: a load answers "no fill" to the AdListener on the main looper;
 * with test fill on (MobileAds.setFillForTesting) it delivers a NativeAd with "Test ad" texts.
 */
public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener onLoaded;
    private final c adListener;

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
                    adListener.m(new LoadAdError());
                }
            }
        });
    }

    /** The ad a load delivers when a test switched fill on. */
    static class TestNativeAd extends NativeAd {
        public void a() {
        }
        public String b() {
            return "Test advertiser";
        }
        public String c() {
            return "Test ad body";
        }
        public String d() {
            return "Open";
        }
        public String e() {
            return "Test ad";
        }
        public NativeAd.Image f() {
            return null;
        }
        public MediaContent g() {
            return null;
        }
        public String h() {
            return null;
        }
        public Double i() {
            return null;
        }
        public String j() {
            return null;
        }
    }

    /** AdLoader.Builder */
    public static class Builder {

        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private c adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            onLoaded = listener;
            return this;
        }

        /** withNativeAdOptions(NativeAdOptions) */
        public Builder g(com.google.android.gms.ads.nativead.c options) {
            return this;
        }

        /** withAdListener(AdListener) */
        public Builder e(c listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
