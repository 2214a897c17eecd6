/*
 * Shows a hub screen of tiles, each opening another activity, with a loaded interstitial ad shown
 * first when one is ready. onCreate applies the saved theme, inflates the layout, starts native,
 * interstitial and banner ad loads when AdConfig.adsEnabled is set, looks up the views, then wires
 * the tile clicks and recolors the bars and the highlight icon and text. A click stores a screen
 * code in pendingScreen and either shows the interstitial or starts the target at once. The
 * interstitial's dismiss or show-failure callback reads that code, clears the ad, requests a new
 * one and starts the matching activity. Ad unit ids come from the default SharedPreferences, so
 * prefs must be assigned before any load.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import jalberix.fullscreenvideo.festivalvideostatus.gallery.GalleryMainActivity;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.MainActivity;

import app.core.ThemePreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FAS_ReelsFirstMainActivity extends Activity {
    LinearLayout backLayout;
    LinearLayout navLayout;
    LinearLayout allVideoLayout;
    LinearLayout myVideoLayout;
    LinearLayout localLayout;
    LinearLayout statusSaverLayout;
    LinearLayout galleryLayout;
    LinearLayout onlineLayout;
    LinearLayout reelsLayout;
    /**
     * Tinted by applyThemeColors along with colorText, so both must be looked up before that call.
     */
    private ImageView colorIcon;
    TextView colorText;
    LinearLayout quizLayout;
    /**
     * Created in onCreate and again in applyThemeColors; its getThemeIndex() value 1 to 6 selects
     * both the style and the color resources.
     */
    ThemePreferences themeHelper;

    /**
     * Assigned only inside the adsEnabled block of onCreate; getBannerAdSize and loadBannerAd both
     * read it.
     */
    private FrameLayout adContainer;
    /**
     * Stays null when ads are disabled or the banner was never built, which is why the lifecycle
     * methods check it before pausing, resuming or destroying.
     */
    private AdView bannerAd;

    /**
     * Null until a load succeeds, and set back to null on load failure and after each dismissal;
     * the tile handlers test it to choose between showing the ad and navigating at once.
     */
    private InterstitialAd interstitialAd;
    /**
     * Screen code read after the ad closes: 0 FAS_ReelsActivity, 1 FAS_MyDownloadActivity, 2
     * MainActivity, 3 VideoMainActivity, 4 GalleryMainActivity, 5 FAS_Status_SaverActivity, 6
     * Activity_PlayQuiz. As an int field it starts at 0.
     */
    int pendingScreen;

    Context context;

    /**
     * Holds the most recently loaded native ad so it can be destroyed when replaced or in
     * onDestroy.
     */
    private com.google.android.gms.ads.nativead.NativeAd nativeAd;

    /**
     * Source of the three ad unit ids; assigned in onCreate before any ad load reads it.
     */
    private SharedPreferences prefs;

    /**
     * Each tile sets pendingScreen before touching interstitialAd, because the listener's onAdDismissedFullScreenContent()
     * reads it afterwards to pick the screen. With no interstitialAd the target opens at once.
     * Needs the layout fields assigned first, or the calls throw NullPointerException.
     */
    private void setupNavClicks() {
        // Codes 2 to 6 start their activity without FLAG_ACTIVITY_CLEAR_TOP, in the direct branch
        // here and in the matching branches of onAdDismissedFullScreenContent.
        onlineLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pendingScreen = 2;
                        // Once show() is called, navigation happens only in the full-screen
                        // callback, so the startActivity below runs only when no ad is held.
                        if (interstitialAd != null) {
                            interstitialAd.show(FAS_ReelsFirstMainActivity.this);
                        } else {
                            startActivity(new Intent(FAS_ReelsFirstMainActivity.this, MainActivity.class));
                        }
                    }
                });

        localLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pendingScreen = 3;
                        if (interstitialAd != null) {
                            interstitialAd.show(FAS_ReelsFirstMainActivity.this);
                        } else {
                            startActivity(new Intent(FAS_ReelsFirstMainActivity.this, VideoMainActivity.class));
                        }
                    }
                });

        galleryLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pendingScreen = 4;
                        if (interstitialAd != null) {
                            interstitialAd.show(FAS_ReelsFirstMainActivity.this);
                        } else {
                            startActivity(new Intent(FAS_ReelsFirstMainActivity.this, GalleryMainActivity.class));
                        }
                    }
                });

        statusSaverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingScreen = 5;
                if (interstitialAd != null) {
                    interstitialAd.show(FAS_ReelsFirstMainActivity.this);
                } else {
                    startActivity(new Intent(FAS_ReelsFirstMainActivity.this, FAS_Status_SaverActivity.class));
                }
            }
        });

        reelsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        quizLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pendingScreen = 6;
                        if (interstitialAd != null) {
                            interstitialAd.show(FAS_ReelsFirstMainActivity.this);
                        } else {
                            startActivity(new Intent(FAS_ReelsFirstMainActivity.this, Activity_PlayQuiz.class));
                        }
                    }
                });
    }

    /**
     * Needs navLayout, colorIcon and colorText already looked up. Uses the same getThemeIndex() values 1 to 6
     * as onCreate. Any other value leaves the colors as the layout defines them.
     */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void applyThemeColors() {
        themeHelper = new ThemePreferences(this);
        if (themeHelper.getThemeIndex() == 1) {
            // setTheme here runs after setContentView, so views already inflated keep their
            // styling; the visible change comes from the explicit color calls that follow.
            setTheme(R.style.AppTheme1);
            // Status and navigation bar colors are set on the window directly, and both take the
            // same primary color as the nav layout.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary1));
            // Passing a color resource id to setBackgroundResource gives the layout a plain color
            // background.
            navLayout.setBackgroundResource(R.color.colorPrimary1);
            // MULTIPLY scales each channel of the icon by the color, so white pixels become
            // exactly the theme color, black pixels stay black and transparent pixels stay
            // transparent.
            colorIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary1), PorterDuff.Mode.MULTIPLY);
            colorText.setTextColor(getResources().getColor(R.color.colorPrimary1));
        } else if (themeHelper.getThemeIndex() == 2) {
            setTheme(R.style.AppTheme_2);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_2));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_2));
            navLayout.setBackgroundResource(R.color.colorPrimary_2);
            colorIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary_2), PorterDuff.Mode.MULTIPLY);
            colorText.setTextColor(getResources().getColor(R.color.colorPrimary_2));
        } else if (themeHelper.getThemeIndex() == 3) {
            setTheme(R.style.AppTheme_3);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_3));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_3));
            navLayout.setBackgroundResource(R.color.colorPrimary_3);
            colorIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary_3), PorterDuff.Mode.MULTIPLY);
            colorText.setTextColor(getResources().getColor(R.color.colorPrimary_3));
        } else if (themeHelper.getThemeIndex() == 4) {
            setTheme(R.style.AppTheme_4);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_4));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_4));
            navLayout.setBackgroundResource(R.color.colorPrimary_4);
            colorIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary_4), PorterDuff.Mode.MULTIPLY);
            colorText.setTextColor(getResources().getColor(R.color.colorPrimary_4));
        } else if (themeHelper.getThemeIndex() == 5) {
            setTheme(R.style.AppTheme_5);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_5));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_5));
            navLayout.setBackgroundResource(R.color.colorPrimary_5);
            colorIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary_5), PorterDuff.Mode.MULTIPLY);
            colorText.setTextColor(getResources().getColor(R.color.colorPrimary_5));
        } else if (themeHelper.getThemeIndex() == 6) {
            setTheme(R.style.AppTheme_6);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_6));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_6));
            navLayout.setBackgroundResource(R.color.colorPrimary_6);
            colorIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary_6), PorterDuff.Mode.MULTIPLY);
            colorText.setTextColor(getResources().getColor(R.color.colorPrimary_6));
        }
    }

    /**
     * Returns an adaptive anchored banner size for the container's width in dp. For example, 1080
     * px at density 3.0 gives 360 dp.
     */
    private com.google.android.gms.ads.AdSize getBannerAdSize() {
       Display display = getWindowManager().getDefaultDisplay();
       DisplayMetrics outMetrics = new DisplayMetrics();
       display.getMetrics(outMetrics);
       float density = outMetrics.density;
       float adWidthPixels = this.adContainer.getWidth();
       // A width of 0 means the container has not been laid out yet, so the full screen width is
       // used instead.
       if (adWidthPixels == 0) {
           adWidthPixels = outMetrics.widthPixels;
       }
       // The int cast truncates: 1000 px at density 2.75 is 363.6, which becomes 363 dp.
       return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }

    /** Load the banner ad. */
    private void loadBannerAd() {
        // A new AdView is built on every call; removing the container's children first keeps only
        // this banner inside it.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(prefs.getString("ffasaxad_banner", ""));
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

        // Size is computed after the view is attached, and both the size and the unit id are set
        // before loadAd, which the SDK needs in order to load.
        com.google.android.gms.ads.AdSize adSize = getBannerAdSize();
        bannerAd.setAdSize(adSize);
      AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    /**
     * Registers each child of the ad_unified layout with the NativeAdView so the SDK can track it,
     * then fills each asset the ad supplies. Missing optional assets are hidden with INVISIBLE,
     * which keeps their space, except the icon, which uses GONE and frees its space.
     */
    private void populateNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // GONE, unlike the INVISIBLE used for the other assets, lets neighbouring views take the
        // icon's space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView())
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The star rating arrives as a Double and is converted with floatValue for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes after every asset view is registered and filled, so the SDK binds the
        // ad to the complete view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds an AdLoader with the native unit id from prefs; each loaded ad is shown in
     * fl_adplaceholder inside a freshly inflated ad_unified view.
     */
    private void loadNativeAd() {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(FAS_ReelsFirstMainActivity.this, prefs.getString("ffasaxad_native", ""));
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd ad) {
                // Before the field is overwritten, destroy() is called on the previously held nativeAd,
                // so only the newest one is kept.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                // The placeholder is cleared before adding, so a later ad replaces the earlier
                // view instead of stacking under it.
                FrameLayout adPlaceHolder = findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateNativeAdView(ad, adView);
                adPlaceHolder.removeAllViews();
                adPlaceHolder.addView(adView);
            }
        });
        // Video assets in the native ad start with sound on.
        com.google.android.gms.ads.VideoOptions videoOptions = new com.google.android.gms.ads.VideoOptions.Builder().setStartMuted(false).build();
        com.google.android.gms.ads.nativead.NativeAdOptions adOptions = new com.google.android.gms.ads.nativead.NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        }).build();
      AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /** Load the interstitial ad (AdMob). */
    public void loadInterstitialAd() {
      AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; interstitialAd stays as it was until one of the callbacks below
        // runs.
        InterstitialAd.load(this,
                prefs.getString("ffasaxad_inter", ""),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The full-screen callback is attached as soon as the ad arrives, so it is
                        // in place before any tile can call show().
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The field is cleared before the reload because an interstitial
                                // is shown once; the new request refills the field when it
                                // succeeds.
                                interstitialAd = null;
                                loadInterstitialAd();

                                Intent intent = null;
                                // Codes 0 and 1 add FLAG_ACTIVITY_CLEAR_TOP, as the direct paths
                                // in onCreate do; a value outside 0 to 6 starts nothing.
                                if (pendingScreen == 0) {
                                    intent = new Intent(FAS_ReelsFirstMainActivity.this, FAS_ReelsActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else if (pendingScreen == 1) {
                                    intent = new Intent(FAS_ReelsFirstMainActivity.this, FAS_MyDownloadActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else if (pendingScreen == 2) {
                                    intent = new Intent(FAS_ReelsFirstMainActivity.this, MainActivity.class);
                                    startActivity(intent);
                                } else if (pendingScreen == 3) {
                                    intent = new Intent(FAS_ReelsFirstMainActivity.this, VideoMainActivity.class);
                                    startActivity(intent);
                                } else if (pendingScreen == 4) {
                                    intent = new Intent(FAS_ReelsFirstMainActivity.this, GalleryMainActivity.class);
                                    startActivity(intent);
                                } else if (pendingScreen == 5) {
                                    intent = new Intent(FAS_ReelsFirstMainActivity.this, FAS_Status_SaverActivity.class);
                                    startActivity(intent);
                                } else if (pendingScreen == 6) {
                                    intent = new Intent(FAS_ReelsFirstMainActivity.this, Activity_PlayQuiz.class);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // A failed show takes the same path as a dismissal, so the user
                                // still reaches the chosen screen and a new ad is requested.
                                onAdDismissedFullScreenContent();
                            }
                        });
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, FAS_StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so the inflated views take
        // its attributes. If getThemeIndex() is outside 1 to 6, the theme declared for the activity stays.
        themeHelper = new ThemePreferences(this);
        if (themeHelper.getThemeIndex() == 1) {
            setTheme(R.style.AppTheme1);
        } else if (themeHelper.getThemeIndex() == 2) {
            setTheme(R.style.AppTheme_2);
        } else if (themeHelper.getThemeIndex() == 3) {
            setTheme(R.style.AppTheme_3);
        } else if (themeHelper.getThemeIndex() == 4) {
            setTheme(R.style.AppTheme_4);
        } else if (themeHelper.getThemeIndex() == 5) {
            setTheme(R.style.AppTheme_5);
        } else if (themeHelper.getThemeIndex() == 6) {
            setTheme(R.style.AppTheme_6);
        }

        // super.onCreate runs after setTheme so the chosen style applies to the window and content
        // inflated below.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reelsfirstmain);

        // Keeps the soft keyboard hidden when this screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must come before the ad loads, because all three read their unit ids from prefs.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        context = FAS_ReelsFirstMainActivity.this;

        // When adsEnabled is false, adContainer, bannerAd and nativeAd stay null and every tile
        // navigates directly, because interstitialAd is never set.
        if (AdConfig.adsEnabled) {
            try {
                loadNativeAd();
                loadInterstitialAd();
                adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                // post defers the banner load until after the container's layout pass, so
                // getBannerAdSize can normally read a real width.
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd();
                    }
                });
            } catch (Exception e) { }
        }

        // Every lookup must finish before setupNavClicks and applyThemeColors, which use these
        // fields straight away.
        navLayout = findViewById(R.id.lin_nav);
        backLayout = findViewById(R.id.rel_back);
        allVideoLayout = findViewById(R.id.lin_all_video);
        myVideoLayout = findViewById(R.id.lin_my_video);
        localLayout = findViewById(R.id.lil_local);
        onlineLayout = findViewById(R.id.lil_online);
        galleryLayout = findViewById(R.id.lil_gallery);
        statusSaverLayout = findViewById(R.id.lil_statussaver);
        reelsLayout = findViewById(R.id.lil_reels);
        quizLayout = findViewById(R.id.lil_qureka);
        colorIcon = findViewById(R.id.iv_color);
        colorText = findViewById(R.id.tv_color);

        setupNavClicks();
        applyThemeColors();

        // Tiles 0 and 1 are wired here rather than in setupNavClicks, and both add
        // FLAG_ACTIVITY_CLEAR_TOP.
        allVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingScreen = 0;
                if (interstitialAd != null) {
                    interstitialAd.show(FAS_ReelsFirstMainActivity.this);
                } else {
                    Intent intent = new Intent(FAS_ReelsFirstMainActivity.this, FAS_ReelsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        myVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingScreen = 1;
                if (interstitialAd != null) {
                    interstitialAd.show(FAS_ReelsFirstMainActivity.this);
                } else {
                    Intent intent = new Intent(FAS_ReelsFirstMainActivity.this, FAS_MyDownloadActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        // Unlike onBackPressed, this does not finish the activity first; it is removed only when
        // FLAG_ACTIVITY_CLEAR_TOP clears it from above an existing FAS_StartActivity.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FAS_ReelsFirstMainActivity.this, FAS_StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Releases the banner and the current native ad; the null checks cover ads that are disabled
     * or never loaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Pausing the banner while the activity is in the background stops its refresh, and onResume
     * restarts it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
