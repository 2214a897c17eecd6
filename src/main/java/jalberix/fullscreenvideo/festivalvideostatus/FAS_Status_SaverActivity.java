/*
 * Shows a screen with an Image/Video tab pager of status files and a bottom row of navigation
 * entries, coloured from a stored theme index and, when ads are enabled, hosting an adaptive
 * banner and an interstitial. onCreate sets the theme before inflating the layout, starts the
 * interstitial load, defers the banner until its container is laid out, binds views, wires clicks,
 * recolours the bars and builds the pager. Each navigation tap records its destination in
 * pendingTab. If an interstitial is ready it is shown and the destination opens only after the ad
 * is dismissed or fails to show; otherwise the destination opens at once. Ad unit ids are read
 * from default shared preferences, so preferences must be assigned before either ad loader runs.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;

import jalberix.fullscreenvideo.festivalvideostatus.gallery.GalleryMainActivity;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.MainActivity;

import app.core.FragmentTabsAdapter;
import app.core.StatusImagesFragment;
import app.core.StatusVideosFragment;
import app.core.ThemePreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FAS_Status_SaverActivity extends AppCompatActivity {
    /**
     * Tap targets for the bottom navigation row; navLayout itself is only recoloured by the theme.
     */
    LinearLayout localLayout, onlineLayout, navLayout, galleryLayout, statusSaverLayout, reelsLayout, qurekaLayout;
    TextView colorText;
    private ViewPager viewPager;
    ThemePreferences themePrefs;
    FragmentTabsAdapter pagerAdapter;
    private ImageView colorIcon;
    private TabLayout tabLayout;
    /**
     * Null until a load succeeds, and reset to null on load failure or after the ad closes; the
     * click handlers use null to choose between showing an ad and navigating directly.
     */
    private InterstitialAd interstitialAd;
    private FrameLayout adContainer;
    /**
     * Default shared preferences, read for the banner and interstitial unit ids.
     */
    SharedPreferences preferences;
    private AdView bannerAd;
    private RelativeLayout backLayout;
    /**
     * Destination of the latest tap: 0 music player, 1 VideoMainActivity, 2 gallery, 3 reels, 4
     * quiz. The interstitial's close callback reads it, so these codes must match in both places.
     * It starts at 0 until a tap sets it.
     */
    int pendingTab;

    /**
     * Every handler that opens a screen follows the same pattern: store the destination code, then
     * either show the ready interstitial or start the activity directly.
     */
    private void setupClickListeners() {
        onlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is stored before show() because the screen opens later, from the
                // dismissal callback, which has no other way of knowing which entry was tapped.
                pendingTab = 0;
                if (interstitialAd != null) {
                    interstitialAd.show(FAS_Status_SaverActivity.this);
                } else {
                    // Reached when no interstitial is loaded, because ads are disabled, the load
                    // is still pending or it failed, so navigation happens without an ad.
                    startActivity(new Intent(FAS_Status_SaverActivity.this, MainActivity.class));
                }
            }
        });

        localLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingTab = 1;
                if (interstitialAd != null) {
                    interstitialAd.show(FAS_Status_SaverActivity.this);
                } else {
                    startActivity(new Intent(FAS_Status_SaverActivity.this, VideoMainActivity.class));
                }
            }
        });

        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingTab = 2;
                if (interstitialAd != null) {
                    interstitialAd.show(FAS_Status_SaverActivity.this);
                } else {
                    startActivity(new Intent(FAS_Status_SaverActivity.this, GalleryMainActivity.class));
                }
            }
        });

        statusSaverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        reelsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingTab = 3;
                if (interstitialAd != null) {
                    interstitialAd.show(FAS_Status_SaverActivity.this);
                } else {
                    startActivity(new Intent(FAS_Status_SaverActivity.this, FAS_ReelsFirstMainActivity.class));
                }
            }
        });

        qurekaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingTab = 4;
                if (interstitialAd != null) {
                    interstitialAd.show(FAS_Status_SaverActivity.this);
                } else {
                    startActivity(new Intent(FAS_Status_SaverActivity.this, Activity_PlayQuiz.class));
                }
            }
        });
    }

    /**
     * Re-reads the theme index and, for indexes 1 to 6, paints the system bars, tab strip and nav
     * row in that theme's primary colour, and tints the highlighted icon and label to match. Any
     * other index leaves the layout's own colours. tabLayout, navLayout, colorIcon and colorText
     * must already be bound, which is why onCreate calls this only after its findViewById calls.
     */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void applyTheme() {
        themePrefs = new ThemePreferences(this);
        if (themePrefs.getThemeIndex() == 1) {
            setTheme(R.style.AppTheme1);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary1));
            tabLayout.setBackgroundResource(R.color.colorPrimary1);
            navLayout.setBackgroundResource(R.color.colorPrimary1);
            // MULTIPLY multiplies each icon pixel by the theme colour, so white areas take the
            // full colour and transparent areas stay transparent.
            colorIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary1), PorterDuff.Mode.MULTIPLY);
            colorText.setTextColor(getResources().getColor(R.color.colorPrimary1));
        } else if (themePrefs.getThemeIndex() == 2) {
            setTheme(R.style.AppTheme_2);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_2));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_2));
            tabLayout.setBackgroundResource(R.color.colorPrimary_2);
            navLayout.setBackgroundResource(R.color.colorPrimary_2);
            colorIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary_2), PorterDuff.Mode.MULTIPLY);
            colorText.setTextColor(getResources().getColor(R.color.colorPrimary_2));
        } else if (themePrefs.getThemeIndex() == 3) {
            setTheme(R.style.AppTheme_3);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_3));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_3));
            tabLayout.setBackgroundResource(R.color.colorPrimary_3);
            navLayout.setBackgroundResource(R.color.colorPrimary_3);
            colorIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary_3), PorterDuff.Mode.MULTIPLY);
            colorText.setTextColor(getResources().getColor(R.color.colorPrimary_3));
        } else if (themePrefs.getThemeIndex() == 4) {
            setTheme(R.style.AppTheme_4);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_4));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_4));

            tabLayout.setBackgroundResource(R.color.colorPrimary_4);
            navLayout.setBackgroundResource(R.color.colorPrimary_4);
            colorIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary_4), PorterDuff.Mode.MULTIPLY);
            colorText.setTextColor(getResources().getColor(R.color.colorPrimary_4));
        } else if (themePrefs.getThemeIndex() == 5) {
            setTheme(R.style.AppTheme_5);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_5));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_5));

            tabLayout.setBackgroundResource(R.color.colorPrimary_5);
            navLayout.setBackgroundResource(R.color.colorPrimary_5);
            colorIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary_5), PorterDuff.Mode.MULTIPLY);
            colorText.setTextColor(getResources().getColor(R.color.colorPrimary_5));
        } else if (themePrefs.getThemeIndex() == 6) {
            setTheme(R.style.AppTheme_6);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_6));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_6));

            tabLayout.setBackgroundResource(R.color.colorPrimary_6);
            navLayout.setBackgroundResource(R.color.colorPrimary_6);
            colorIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary_6), PorterDuff.Mode.MULTIPLY);
            colorText.setTextColor(getResources().getColor(R.color.colorPrimary_6));
        }
    }

    /**
     * Converts the container width from pixels to dp by dividing by screen density, then asks for
     * an anchored adaptive banner of that width for the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A width of 0 means the container has not been laid out yet, so the full screen width in
        // pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The cast truncates. For example, 1080 px at density 2.75 gives 392.7, which becomes 392
        // dp.
        int adWidth = (int) (adWidthPixels / widthPixels);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Load a banner ad.
     */
    private void loadBannerAd() {
        // The unit id comes from the "ffasaxad_banner" preference, with an empty string when it is
        // absent. Clearing the container first keeps a repeat call from stacking a second banner.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(preferences.getString("ffasaxad_banner", ""));
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

        // The size is computed here, inside the posted runnable, because getAdSize reads the
        // container's measured width.
        AdSize adSize = getAdSize();
        // Set the adSize (width/height) in dp's.
        bannerAd.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        bannerAd.loadAd(adRequest);
    }

    /**
     * Pages are added in tab order, Image then Video. Their titles become the tab labels once
     * setupWithViewPager runs.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new StatusImagesFragment(), "Image");
        pagerAdapter.addFragment(new StatusVideosFragment(), "Video");
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate and setContentView so that inflated
        // views resolve this theme's style attributes.
        themePrefs = new ThemePreferences(this);
        if (themePrefs.getThemeIndex() == 1) {
            setTheme(R.style.AppTheme1);
        } else if (themePrefs.getThemeIndex() == 2) {
            setTheme(R.style.AppTheme_2);
        } else if (themePrefs.getThemeIndex() == 3) {
            setTheme(R.style.AppTheme_3);
        } else if (themePrefs.getThemeIndex() == 4) {
            setTheme(R.style.AppTheme_4);
        } else if (themePrefs.getThemeIndex() == 5) {
            setTheme(R.style.AppTheme_5);
        } else if (themePrefs.getThemeIndex() == 6) {
            setTheme(R.style.AppTheme_6);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_saver);

        // Assigned before the ad block because both ad loaders read their unit ids from it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (AdConfig.adsEnabled) {
            // Any exception from ad setup is caught and ignored, so the remaining view binding and
            // pager setup still run.
            try {
                loadInterstitialAd();

                adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                // post() delays the banner until after the first layout pass, when the container
                // has a real width for sizing the adaptive banner.
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd();
                    }
                });
            } catch (Exception e) {

            }
        }


        navLayout = findViewById(R.id.lin_nav);
        localLayout = findViewById(R.id.lil_local);
        onlineLayout = findViewById(R.id.lil_online);
        galleryLayout = findViewById(R.id.lil_gallery);
        statusSaverLayout = findViewById(R.id.lil_statussaver);
        reelsLayout = findViewById(R.id.lil_reels);
        qurekaLayout = findViewById(R.id.lil_qureka);

        colorIcon = findViewById(R.id.iv_color);
        colorText = findViewById(R.id.tv_color);


        // Must be bound before applyTheme, which recolours it.
        tabLayout = findViewById(R.id.tabs);

        // Listeners
        setupClickListeners();

        // Theme
        applyTheme();

        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        // The on-screen back row routes through onBackPressed, so it behaves exactly like the
        // system back key.
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Get the ViewPager and set its PagerAdapter so that it can display items
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        // Creates one tab per adapter page, using the page titles, so it must follow
        // setupViewPager.
        tabLayout.setupWithViewPager(viewPager);
        // Normal and selected text colours are both white, so selection is not shown through text
        // colour.
        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white));


    }

    /**
     * Starts an asynchronous load using the "ffasaxad_inter" preference as unit id. The result
     * arrives in the callback, which stores it in interstitialAd; until then taps navigate without
     * an ad.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, preferences.getString("ffasaxad_inter", ""), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        FAS_Status_SaverActivity.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(final InterstitialAd ad) {
                        FAS_Status_SaverActivity.this.interstitialAd = ad;
                        // The content callback is attached as soon as the ad loads so that both
                        // closing and failing to show pass through one navigation path.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The spent ad is cleared and a fresh load started before
                                // navigating, so another ad may be ready when the user comes back.
                                interstitialAd = null;
                                loadInterstitialAd();
                                // Opens the screen matching the stored code. A code outside 0 to 4
                                // opens nothing.
                                if (pendingTab == 0) {
                                    startActivity(new Intent(FAS_Status_SaverActivity.this, MainActivity.class));
                                } else if (pendingTab == 1) {
                                    startActivity(new Intent(FAS_Status_SaverActivity.this, VideoMainActivity.class));
                                } else if (pendingTab == 2) {
                                    startActivity(new Intent(FAS_Status_SaverActivity.this, GalleryMainActivity.class));
                                } else if (pendingTab == 3) {
                                    startActivity(new Intent(FAS_Status_SaverActivity.this, FAS_ReelsFirstMainActivity.class));
                                } else if (pendingTab == 4) {
                                    startActivity(new Intent(FAS_Status_SaverActivity.this, Activity_PlayQuiz.class));
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // An ad that cannot show goes the dismissed ad's way, so the tap
                                // still opens its screen.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        });
                    }
                });
    }


    @Override
    protected void onPause() {
        // Pausing and resuming are forwarded to the banner. bannerAd stays null when ads are
        // disabled or before the posted runnable has created it, hence the checks.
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

    @Override
    public void onDestroy() {
        // Releases the banner's resources when the activity goes away, if one was created.
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }


    @Override
    public void onBackPressed() {
        // super finishes this screen first, and then the start screen is launched. With CLEAR_TOP,
        // if that screen already exists in the task, the activities above it are removed and it is
        // brought forward instead of a copy being stacked.
        super.onBackPressed();
        Intent intent = new Intent(this, FAS_StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
