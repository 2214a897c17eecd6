/*
 * Shows a finished video on loop and lets the user share it, with optional banner and interstitial
 * ads around it. onCreate applies the saved theme, reads the video path from the launching intent,
 * wires the buttons and starts playback once the player is prepared. Each app button checks that
 * its target app is installed and that a network is active, then sends the file through a
 * FileProvider URI to the first resolved share activity whose name matches. Back and done both go
 * through onBackPressed, which returns to FAS_StartActivity either directly or after the
 * interstitial is dismissed. Ad unit IDs are read from default shared preferences.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.io.File;
import java.util.Iterator;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import app.core.ThemePreferences;

public class FAS_Share_VideoStatus extends AppCompatActivity {
    /**
     * Null unless ads are enabled and the posted banner load has run; the lifecycle methods check
     * for null before pausing, resuming or destroying it.
     */
    private AdView bannerAd;
    /**
     * Found only when ads are enabled; getBannerAdSize reads its width, so it must be set before
     * loadBannerAd runs.
     */
    private FrameLayout adContainer;
    /**
     * Built from the intent path in onCreate after the share handlers are attached; the handlers
     * only read it when clicked, by which time it is set.
     */
    private File videoFile;
    public VideoView videoView;
    String videoPath;
    /**
     * Set to this activity in onCreate; the share handlers pass it to FileProvider when building
     * the content URI.
     */
    private Context context;
    private RelativeLayout doneLayoutParent,doneLayout;
    LinearLayout instaLayout,twitterLayout,whatsappLayout,facebookLayout,moreLayout,navLayout;
    private SharedPreferences prefs;
    ThemePreferences themeHelper;
    /**
     * Holds a loaded interstitial ready to show; null before loading finishes, after a failed load
     * and after each dismissal, and a null here sends onBackPressed straight to the start screen.
     */
    private InterstitialAd interstitialAd;

    /**
     * A NameNotFoundException from the package manager is the only path to false; any package it
     * can describe counts as installed.
     */
    private boolean isAppInstalled(String packageName) {
        // Checks if the application is installed or not checking by its package name
        PackageManager pm = getPackageManager();
        boolean appInstalled = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }
    /**
     * Binds every button on the share screen. Each app button follows the same order: install
     * check, network check, build a video ACTION_SEND intent with a FileProvider URI, then make it
     * explicit to one resolved activity chosen by name.
     */
    private void setupShareButtons() {
        instaLayout = (LinearLayout) findViewById(R.id.lin_insta);
        twitterLayout = (LinearLayout) findViewById(R.id.lin_twitter);
        whatsappLayout = (LinearLayout) findViewById(R.id.lin_whatsapp);
        facebookLayout = (LinearLayout) findViewById(R.id.lin_facebook);
        moreLayout = (LinearLayout) findViewById(R.id.lin_more);

        doneLayoutParent = (RelativeLayout) findViewById(R.id.rel_back);
        doneLayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        doneLayout = (RelativeLayout) findViewById(R.id.rel_done);
        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The install check comes first, so a missing app is reported even when offline; the
        // network check only runs for an installed app.
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAppInstalled("com.facebook.katana")) {
                    if (isNetworkAvailable()) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, (String) view.getTag(R.string.app_name));
                        // The authority is the application package plus ".provider" and must match
                        // a provider declared for the app; getUriForFile throws
                        // IllegalArgumentException when the file lies outside that provider's
                        // configured paths.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(videoFile.getAbsolutePath())));
                        // Lists every activity that accepts this video intent; the loop takes the
                        // first one whose class name contains the keyword and stops.
                        Iterator iterator = view.getContext().getPackageManager().queryIntentActivities(shareIntent, 0).iterator();
                        while (iterator.hasNext()) {
                            ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                            if (resolveInfo.activityInfo.name.contains("facebook")) {
                                ActivityInfo activityInfo = resolveInfo.activityInfo;

                                ComponentName comp = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "By Example Studio");
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED| Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Setting the component makes the system open that activity
                                // directly instead of showing a chooser.
                                shareIntent.setComponent(comp);
                                view.getContext().startActivity(shareIntent);
                                return;
                            }
                        }
                        // Reached when no resolved activity name contains the keyword: nothing is
                        // started and no message is shown.
                        return;
                    } else {
                        Toast.makeText(FAS_Share_VideoStatus.this.getApplicationContext(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FAS_Share_VideoStatus.this.getApplicationContext(), "Facebook application is not installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same sequence as the button above, matching resolved activities by a different keyword.
        instaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAppInstalled("com.instagram.android")) {
                    if (isNetworkAvailable()) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, (String) view.getTag(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(videoFile.getAbsolutePath())));
                        Iterator iterator = view.getContext().getPackageManager().queryIntentActivities(shareIntent, 0).iterator();
                        while (iterator.hasNext()) {
                            ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                            if (resolveInfo.activityInfo.name.contains("instagram")) {
                                ActivityInfo activityInfo = resolveInfo.activityInfo;

                                ComponentName comp = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "By Example Studio");
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                                shareIntent.setComponent(comp);
                                view.getContext().startActivity(shareIntent);
                                return;
                            }
                        }
                        return;
                    } else {
                        Toast.makeText(FAS_Share_VideoStatus.this.getApplicationContext(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FAS_Share_VideoStatus.this.getApplicationContext(), "Instagram application is not installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same sequence again, with its own package check and name keyword.
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAppInstalled("com.twitter.android")) {
                    if (isNetworkAvailable()) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, (String) view.getTag(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(videoFile.getAbsolutePath())));
                        Iterator iterator = view.getContext().getPackageManager().queryIntentActivities(shareIntent, 0).iterator();
                        while (iterator.hasNext()) {
                            ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                            if (resolveInfo.activityInfo.name.contains("twitter")) {
                                ActivityInfo activityInfo = resolveInfo.activityInfo;

                                ComponentName comp = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "By Example Studio");
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED| Intent.FLAG_ACTIVITY_NEW_TASK);
                                shareIntent.setComponent(comp);
                                view.getContext().startActivity(shareIntent);
                                return;
                            }
                        }
                        return;
                    } else {
                        Toast.makeText(FAS_Share_VideoStatus.this.getApplicationContext(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FAS_Share_VideoStatus.this.getApplicationContext(), "Twitter application is not installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same sequence, except that no EXTRA_TEXT is added before the activity is started.
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAppInstalled("com.whatsapp")) {
                    if (isNetworkAvailable()) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, (String) view.getTag(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(videoFile.getAbsolutePath())));
                        Iterator iterator = view.getContext().getPackageManager().queryIntentActivities(shareIntent, 0).iterator();
                        while (iterator.hasNext()) {
                            ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                            if (resolveInfo.activityInfo.name.contains("whatsapp")) {
                                ActivityInfo activityInfo = resolveInfo.activityInfo;

                                ComponentName comp = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED| Intent.FLAG_ACTIVITY_NEW_TASK);
                                shareIntent.setComponent(comp);
                                view.getContext().startActivity(shareIntent);
                                return;
                            }
                        }
                        return;
                    } else {
                        Toast.makeText(FAS_Share_VideoStatus.this.getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FAS_Share_VideoStatus.this.getApplicationContext(), "Whatsapp application is not installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the installed and network checks. It first scans the file into the media
                // store and shares the content URI returned by the scan. If the scan fails, that
                // URI is null and the file is shared through the FileProvider instead.
                MediaScannerConnection.scanFile(FAS_Share_VideoStatus.this,new String[]{FAS_Share_VideoStatus.this.videoFile.getAbsolutePath()},null,new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri != null ? uri : FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", videoFile));
                        // The chooser title is the file's absolute path, and the chooser lists
                        // every app that accepts the video rather than a single target.
                        FAS_Share_VideoStatus.this.startActivity(Intent.createChooser(shareIntent, FAS_Share_VideoStatus.this.videoFile.getAbsolutePath()));
                    }
                });
            }
        });
    }

    /**
     * Runs after setContentView: besides setting the theme it paints the navigation bar, the
     * status bar and navLayout in the theme's primary colour. navLayout must already be found,
     * which onCreate does just before calling this. An index outside 1 to 6 matches no branch and
     * leaves everything unchanged.
     */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void applyTheme() {
        themeHelper = new ThemePreferences(this);
        if (this.themeHelper.getThemeIndex() == 1) {
            setTheme(R.style.AppTheme1);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary1));
            navLayout.setBackgroundResource(R.color.colorPrimary1);
            return;
        }
        if (this.themeHelper.getThemeIndex() == 2) {
            setTheme(R.style.AppTheme_2);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_2));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_2));
            navLayout.setBackgroundResource(R.color.colorPrimary_2);
            return;
        }
        if (this.themeHelper.getThemeIndex() == 3) {
            setTheme(R.style.AppTheme_3);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_3));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_3));
            navLayout.setBackgroundResource(R.color.colorPrimary_3);
            return;
        }
        if (this.themeHelper.getThemeIndex() == 4) {
            setTheme(R.style.AppTheme_4);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_4));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_4));
            navLayout.setBackgroundResource(R.color.colorPrimary_4);
            return;
        }
        if (this.themeHelper.getThemeIndex() == 5) {
            setTheme(R.style.AppTheme_5);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_5));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_5));
            navLayout.setBackgroundResource(R.color.colorPrimary_5);
            return;
        }
        if (this.themeHelper.getThemeIndex() == 6) {
            setTheme(R.style.AppTheme_6);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_6));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_6));
            navLayout.setBackgroundResource(R.color.colorPrimary_6);
            return;
        }

    }

    /**
     * Computes an adaptive anchored banner size for the current orientation. The width is taken in
     * pixels and divided by density to get dp, for example a 1080 px container at density 2.75
     * gives 392.7, which the cast truncates to 392.
     */
    private com.google.android.gms.ads.AdSize getBannerAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidth = adContainer.getWidth();

        // Fall back to the screen width while the container is not laid out yet
        if (adWidth == 0) {
            adWidth = outMetrics.widthPixels;
        }

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidth / density));
    }

    /**
     * Creates a new AdView on each call and empties the container first, so only one banner is
     * attached. The size is set before loadAd because the ads library requires a size before
     * loading. The unit ID comes from the preference written by the splash screen's fetch.
     */
    private void loadBannerAd() {
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(prefs.getString("ffasaxad_banner",""));
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);
        com.google.android.gms.ads.AdSize adSize = getBannerAdSize();
        bannerAd.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }
    // Method to check if the network is available
    public boolean isNetworkAvailable() {
        // Get the system service ConnectivityManager to check network status
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Get information about the active network
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Return true if the network is connected or connecting, false otherwise
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * super.onBackPressed runs first and by default finishes this activity. Then either the loaded
     * interstitial is shown, and its dismiss callback opens the start screen, or the start screen
     * opens at once. CLEAR_TOP reuses an existing start activity in the task by clearing whatever
     * sits above it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Intent intent = new Intent(this, FAS_StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Order matters here: prefs are read before the interstitial load needs them, views are looked
     * up only after setContentView, and navLayout is found before applyTheme uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so the inflated views use
        // it; an index outside 1 to 6 keeps the manifest theme.
        themeHelper = new ThemePreferences(this);
        if (this.themeHelper.getThemeIndex() == 1) {
            setTheme(R.style.AppTheme1);
        } else if (this.themeHelper.getThemeIndex() == 2) {
            setTheme(R.style.AppTheme_2);
        } else if (this.themeHelper.getThemeIndex() == 3) {
            setTheme(R.style.AppTheme_3);
        } else if (this.themeHelper.getThemeIndex() == 4) {
            setTheme(R.style.AppTheme_4);
        } else if (this.themeHelper.getThemeIndex() == 5) {
            setTheme(R.style.AppTheme_5);
        } else if (this.themeHelper.getThemeIndex() == 6) {
            setTheme(R.style.AppTheme_6);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_videostatus);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Any exception from ad setup is swallowed so the screen still opens without ads;
        // adContainer then stays null unless it was found before the failure.
        if (AdConfig.adsEnabled) {
            try {
                loadInterstitialAd();
                adContainer = findViewById(R.id.ad_view_container);
                // Posting defers the banner load until the container has been attached and laid
                // out, so getBannerAdSize usually sees a real width.
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd();
                    }
                });
            } catch (Exception ex) {

            }
        }
        context = this;

        setupShareButtons();
        navLayout = (LinearLayout) findViewById(R.id.lin_nav);
        applyTheme();
        videoView = (VideoView) findViewById(R.id.videoView);
        // The caller must pass the video path as EXTRA_TEXT; if it is missing, new File(null)
        // throws NullPointerException and the screen fails to start.
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        videoFile = new File(videoPath);
        videoView.setVideoPath(videoPath);
        videoView.setRepeatMode(1);
        // Playback starts only once the player reports that it is prepared.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        });
        AdHelper.initialize(context);
    }

    /**
     * The player is released before super.onDestroy; the banner, if one was created, is destroyed
     * after it.
     */
    @Override
    public void onDestroy() {
        videoView.release();
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    /**
     * bannerAd is null when ads are disabled or the posted load has not run yet, hence the checks
     * here and in onResume.
     */
    protected void onPause() {
        super.onPause();
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /**
     * Pauses playback when the screen is no longer visible; a player that is already stopped is
     * left as it is.
     */
    public void onStop() {
        super.onStop();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }
    /**
     * Loads an interstitial with the unit ID saved in preferences. On dismissal it clears the
     * field, starts loading the next ad and opens the start screen, so a shown ad always ends on
     * that screen. A failed load only leaves the field null.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build(); // Initialize your ad request
        InterstitialAd.load(this, prefs.getString("ffasaxad_inter", ""), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                FAS_Share_VideoStatus.this.interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        FAS_Share_VideoStatus.this.interstitialAd = null;
                        loadInterstitialAd();
                        Intent intent = new Intent(FAS_Share_VideoStatus.this, FAS_StartActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // A failure to show is handled like a dismissal, so the user still reaches
                        // the start screen and another ad starts loading.
                        onAdDismissedFullScreenContent();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                FAS_Share_VideoStatus.this.interstitialAd = null;
            }
        });
    }
}
