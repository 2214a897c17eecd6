/*
 * Shows the files in a fixed folder on external storage that have a readable duration as a
 * tappable grid, with optional banner and interstitial ads. onCreate applies the saved theme,
 * starts ad loading and calls loadVideos, whose background thread builds videoItems and sends
 * message 100 to the main-thread handler, which calls populateGrid. A tap stores the chosen path
 * in selectedVideoPath, then either shows a loaded interstitial, whose dismiss callback opens
 * FAS_Share_VideoStatus with that path, or opens that screen at once. The banner is paused,
 * resumed and destroyed along with the activity.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.core.ThemePreferences;
import app.core.VideoGridAdapter;
import app.core.VideoItem;

public class FAS_MyDownloadActivity extends Activity {
    /**
     * Repeats the theme choice made in onCreate and also paints the status bar, navigation bar and
     * navBar with the matching primary color. navBar must already be looked up, which onCreate
     * ensures by calling this last. An index outside 1 to 6 changes nothing. SuppressLint silences
     * lint about these window and color calls.
     */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void applyTheme() {
        themePrefs = new ThemePreferences(this);
        if (themePrefs.getThemeIndex() == 1) {
            setTheme(R.style.AppTheme1);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary1));
            navBar.setBackgroundResource(R.color.colorPrimary1);

        } else if (themePrefs.getThemeIndex() == 2) {
            setTheme(R.style.AppTheme_2);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_2));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_2));
            navBar.setBackgroundResource(R.color.colorPrimary_2);

        } else if (themePrefs.getThemeIndex() == 3) {
            setTheme(R.style.AppTheme_3);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_3));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_3));
            navBar.setBackgroundResource(R.color.colorPrimary_3);
        } else if (themePrefs.getThemeIndex() == 4) {
            setTheme(R.style.AppTheme_4);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_4));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_4));
            navBar.setBackgroundResource(R.color.colorPrimary_4);
        } else if (themePrefs.getThemeIndex() == 5) {

            setTheme(R.style.AppTheme_5);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_5));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_5));
            navBar.setBackgroundResource(R.color.colorPrimary_5);
        } else if (themePrefs.getThemeIndex() == 6) {
            setTheme(R.style.AppTheme_6);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_6));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_6));
            navBar.setBackgroundResource(R.color.colorPrimary_6);
        }
    }

    /**
     * Created during instantiation on the main thread, so it is bound to the main looper and
     * handleMessage runs there even when the loader thread sends the message.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only 100 builds the grid; other codes, such as the 101 that loadVideos sends when
            // the folder cannot be read, leave the screen as it is.
            if (msg.what == 100) {
                populateGrid();
            }
        }

    };
    private VideoGridAdapter adapter;
    private GridView videoGrid;
    /**
     * Assigned by the loader thread and read on the main thread by populateGrid and the click
     * listener; each call to loadVideos replaces the whole list.
     */
    private ArrayList<VideoItem> videoItems;
    private Context context;
    LinearLayout backButton;
    ThemePreferences themePrefs;
    LinearLayout navBar;
    private SharedPreferences preferences;
    private FrameLayout adContainer;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
/**
 * Holds the tapped path between the tap and the interstitial's dismiss callback, which opens it
 * later.
 */
String selectedVideoPath;
    /**
     * Turns the container width into dp for an adaptive banner. For example, a 1080 px wide
     * container at density 3.0 gives 360 dp.
     */
    private com.google.android.gms.ads.AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // A container that has not been laid out yet reports 0, so the full screen width is used
        // instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Runs only from the handler after loading finished, so videoItems is already filled and
     * sorted here.
     */
    private void populateGrid() {

        adapter = new VideoGridAdapter(
                FAS_MyDownloadActivity.this, R.layout.withoutvideo_item, videoItems);
        videoGrid.setAdapter(adapter);

        videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved before showing the ad because the ad's dismiss callback has no access to
                // the tapped position.
                selectedVideoPath = videoItems.get(position).getPath();
                // interstitialAd is null when ads are disabled, loading failed or the last ad was
                // just dismissed and a new one is still loading; in those cases the tap opens the
                // video directly.
                if (interstitialAd != null) {
                    interstitialAd.show(FAS_MyDownloadActivity.this);
                } else {
                 
                    Intent intent = new Intent(FAS_MyDownloadActivity.this, FAS_Share_VideoStatus.class);
                    intent.putExtra(Intent.EXTRA_TEXT,videoItems.get(position).getPath() );
                    startActivity(intent);


                }
            }
        });
    }
    /**
     * Called through adContainer.post so it runs after layout, when computeAdSize can usually read
     * a real container width.
     */
    private void loadBannerAd() {
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(preferences.getString("ffasaxad_banner",""));

        // Clears the container so repeated calls never stack more than one banner.
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

        com.google.android.gms.ads.AdSize adSize = computeAdSize();
        bannerAd.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }
    /**
     * Scans on a separate thread because opening each file for its duration can be slow.
     */
    public void loadVideos() {
        Thread thread = new Thread(new Runnable() {

            private String path;

            public void run() {
                try {

                    path = Environment.getExternalStorageDirectory() + File.separator + "SAXReelsVDownloader" + File.separator;
                    File f = new File(path);
                    // A missing folder, or a path that is not a directory, reports 101 and leaves
                    // videoItems as it was.
                    if (f.isDirectory()) {
                        videoItems = new ArrayList<VideoItem>();

                        // list() may return null; the loop then throws, and the outer catch
                        // reports 101.
                        String[] items = f.list();

                        for (int i = 0; i < items.length; i++) {

                            // A fresh retriever per file, released in finally even when the file
                            // is skipped.
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {

                                File file = new File(f, items[i]);

                                VideoItem item = new VideoItem();
                                // The id is the index in the folder listing, so skipped files
                                // leave gaps: if entries 0 and 2 are read and entry 1 fails, the
                                // ids are 0 and 2.
                                item.setId(i);
                                item.setDate(file.lastModified());
                                item.setPath(file.getAbsolutePath());
                                item.setName(file.getName());

                                retriever
                                        .setDataSource(
                                                FAS_MyDownloadActivity.this,
                                                Uri.fromFile(file));
                                String duration = retriever
                                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                // A file without a duration gives null here, parseLong throws, and
                                // the catch skips that file, so only readable media reaches the
                                // list.
                                item.setDuration(Long.parseLong(duration));

                                videoItems.add(item);
                            } catch (Exception e) {
                                continue;
                            } finally {
                                retriever.release();
                            }
                        }

                        // Sorted on this thread before the grid is built.
                        ItemSorter.sortDescending(videoItems);

                        // Sent after the list is complete, so the main thread never sees it half
                        // filled.
                        handler.sendEmptyMessage(100);
                    } else {
                        handler.sendEmptyMessage(101);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(101);
                }
            }

        });

        thread.start();
    }
    /**
     * Each loaded ad is stored in interstitialAd; once shown and dismissed it is dropped and this
     * method runs again for the next tap.
     */
    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load( this,  preferences.getString("ffasaxad_inter",""), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                FAS_MyDownloadActivity.this.interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                    // called when the ad is closed: reload it and open the selected video
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared before reloading so a tap during the reload skips the spent ad
                        // and opens the video directly.
                        interstitialAd = null;
                        loadInterstitialAd();
                            Intent intent = new Intent(FAS_MyDownloadActivity.this, FAS_Share_VideoStatus.class);
                            intent.putExtra(Intent.EXTRA_TEXT, selectedVideoPath);
                            startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // An ad that cannot show goes the closed ad's way, so the tap still opens
                        // the video.
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                // Leaves interstitialAd null, so every later tap opens videos without an ad and no
                // retry is made.
                interstitialAd = null;
            }
        });


    }

    /**
     * super finishes this activity, then the main screen is started with FLAG_ACTIVITY_CLEAR_TOP,
     * which removes activities above it when it is already in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(FAS_MyDownloadActivity.this,FAS_ReelsFirstMainActivity.class);
        intent.  addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The theme must be set before super.onCreate and setContentView so the inflated views pick up
     * the chosen style.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {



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

        setContentView(R.layout.activity_mydownload);
        if (Build.VERSION.SDK_INT > 9) {
            // Lifts all StrictMode thread checks for the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        context = this;

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Ad setup errors are swallowed so the video list still loads; when ads are off, bannerAd
        // and interstitialAd stay null and the lifecycle and click code skip them.
        if (AdConfig.adsEnabled){
            try {
                loadInterstitialAd();
                adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                // Deferred to the container's message queue so the banner is sized after the first
                // layout.
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd();
                    }
                });

            }catch (Exception e){}

        }
        // Started before videoGrid is found, which still works because populateGrid runs from the
        // main-thread handler only after onCreate has returned.
        loadVideos();

        videoGrid = (GridView) findViewById(R.id.gv_my_video);
        backButton = (LinearLayout) findViewById(R.id.rel_back);
        navBar = (LinearLayout) findViewById(R.id.lin_nav);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(FAS_MyDownloadActivity.this,FAS_ReelsFirstMainActivity.class);
                intent.  addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });





        // Called last because it uses navBar, found just above.
        applyTheme();
    }

    /**
     * bannerAd is null when ads are disabled or setup threw, so the check skips it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdView adView = bannerAd;
        if (adView != null) {
            // destroy the banner view
            adView.destroy();
        }
    }

    /**
     * Pauses the banner while the screen is hidden; skipped when no banner exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AdView adView = bannerAd;
        if (adView != null) {
            // pause the banner view
            adView.pause();
        }
    }

    /**
     * Resumes a banner paused in onPause; skipped when no banner exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdView adView = bannerAd;
        if (adView != null) {
            // resume the banner view
            adView.resume();
        }
    }
}
