/*
 * Plays the video whose path arrives in the "Img_Path" intent extra, looping with a media
 * controller, and copies that file into a storage folder when the download button is tapped. When
 * AdConfig.adsEnabled is set, onCreate also preloads an interstitial and posts the loading of an
 * adaptive banner into adContainer; both ad unit ids come from the default shared preferences. The
 * on-screen back control and the system back both go through onBackPressed, which shows a loaded
 * interstitial and finishes from its dismiss callback, or finishes at once. The pause, resume and
 * destroy callbacks pass through to the banner whenever one was created.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FAS_VideoViewActivity extends AppCompatActivity {

    private RelativeLayout backLayout;
    private FloatingActionButton downloadButton;
    private VideoView videoView;
    MediaController mediaController;

    /**
     * Stays null when ads are disabled, which is why every lifecycle method checks it before use.
     */
    private AdView bannerAd;
    /**
     * Non-null only between a successful load and the ad's dismissal or show failure;
     * onBackPressed reads it to choose between showing the ad and finishing.
     */
    private InterstitialAd interstitial;
    /**
     * Looked up only when ads are enabled, so getBannerAdSize and loadBannerAd must run only in
     * that branch.
     */
    private FrameLayout adContainer;
    /**
     * Assigned in onCreate before either ad load, since both read their unit ids from it.
     */
    SharedPreferences prefs;

    /**
     * Creates the destination's parent directories and an empty destination file when they are
     * absent, then writes from offset 0, so an existing destination is overwritten. On failure both
     * channels that were opened are closed before the throwable is rethrown.
     */
    public static void copyFile(File source, File destination) throws IOException {
        if (!destination.getParentFile().exists()) {
            destination.getParentFile().mkdirs();
        }
        if (!destination.exists()) {
            destination.createNewFile();
        }
        FileChannel sourceChannel = null;
        FileChannel destinationChannel = null;
        try {
            sourceChannel = new FileInputStream(source).getChannel();
            // Opening a FileOutputStream without append truncates the destination, and
            // transferFrom then writes the whole source, size() bytes, starting at offset 0.
            destinationChannel = new FileOutputStream(destination).getChannel();
            destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
        } catch (Throwable th) {
            if (sourceChannel != null) {
                sourceChannel.close();
            }
            if (destinationChannel != null) {
                destinationChannel.close();
            }
            // Precise rethrow: th can only be an IOException or an unchecked throwable here, so
            // the method still needs to declare only IOException.
            throw th;
        }
        sourceChannel.close();
        destinationChannel.close();
    }

    /**
     * Converts the container width from pixels to density-independent pixels for the adaptive
     * banner. Before layout the width is 0, so the full screen width is used instead. Example:
     * 1080 px at density 2.625 gives (int) 411.43 = 411 dp.
     */
    private com.google.android.gms.ads.AdSize getBannerAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);

        float density = displayMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Runs from the post in onCreate, so adContainer has usually been measured by then. The ad
     * size is set on the new AdView before loadAd is called.
     */
    private void loadBannerAd() {
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(prefs.getString("ffasaxad_banner", ""));
        // Clearing the container first keeps only one banner in it if this runs again.
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

        com.google.android.gms.ads.AdSize adSize = getBannerAdSize();
        bannerAd.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    /**
     * Copies the file under its own name into the folder given by
     * StoragePaths.getFolderPath("StatusVideo"). The paths are joined by plain concatenation, so
     * the folder path has to end with a separator. Any exception, including a failed copy, is
     * caught and shown as an error toast instead of propagating.
     */
    public void saveToGallery(File file) {
        try {
            String folderPath = StoragePaths.getFolderPath("StatusVideo");
            copyFile(file, new File(folderPath + file.getName()));
            Toast.makeText(FAS_VideoViewActivity.this, "Saved To Gallery!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(FAS_VideoViewActivity.this, "Could not save,Try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the "ffasaxad_inter" preference as the unit id. A loaded ad is kept in interstitial. A
     * failed load clears the field, so onBackPressed falls back to finish(); a failed show is
     * handled as a dismissed ad.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                prefs.getString("ffasaxad_inter", ""),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(
                                new com.google.android.gms.ads.FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Clearing the field first keeps a later back press from
                                        // reusing this ad; a fresh one is then requested before
                                        // the activity closes.
                                        interstitial = null;
                                        loadInterstitialAd();
                                        FAS_VideoViewActivity.this.finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                        onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        interstitial = null;
                    }
                });
    }

    /**
     * super is not called; finishing happens either here or in the interstitial's dismiss
     * callback.
     */
    @Override
    public void onBackPressed() {
        if (interstitial != null) {
            interstitial.show(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wavideo);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (AdConfig.adsEnabled) {
            adContainer = findViewById(R.id.ad_view_container);
            // Posting defers loadBannerAd until after the first layout pass, when adContainer has
            // a measured width to size the banner from.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
            loadInterstitialAd();
        }

        videoView = (VideoView) findViewById(R.id.videoView);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        this.backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FAS_VideoViewActivity.this.onBackPressed();
            }
        });
        this.downloadButton = (FloatingActionButton) findViewById(R.id.txt_download);
        // The same string is parsed as a URI for playback and wrapped in a File for saving.
        final String videoPath = getIntent().getStringExtra("Img_Path");
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set on the prepared player, so playback restarts at the end until the
                // activity closes.
                mediaPlayer.setLooping(true);
                FAS_VideoViewActivity.this.videoView.start();
            }
        });
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FAS_VideoViewActivity.this.saveToGallery(new File(videoPath));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
    }

    /**
     * Banner pause, resume and destroy follow the activity lifecycle, and each one is skipped when
     * no banner was created.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.bannerAd != null) {
            this.bannerAd.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.bannerAd != null) {
            this.bannerAd.resume();
        }
    }
}
