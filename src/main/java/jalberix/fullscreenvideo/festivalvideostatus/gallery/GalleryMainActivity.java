/*
 * Lists the image folders found in the device's media store and, when one is tapped, opens
 * ImageDisplay with that folder's path and name as intent extras. onCreate does several things in
 * order: it applies the saved theme, asks for storage read permission, wires the bottom tab bar,
 * starts ad loading when ads are enabled, and builds the folder list. onRequestPermissionsResult
 * builds the list again after a grant. The tab buttons and the interstitial callbacks share the
 * selectedTab field. A tap records a tab number from 0 to 4, then either shows a loaded
 * interstitial, whose dismissal opens that tab's screen, or opens the screen at once.
 */
package jalberix.fullscreenvideo.festivalvideostatus.gallery;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import jalberix.fullscreenvideo.festivalvideostatus.Activity_PlayQuiz;
import jalberix.fullscreenvideo.festivalvideostatus.AdConfig;
import jalberix.fullscreenvideo.festivalvideostatus.FAS_ReelsFirstMainActivity;
import jalberix.fullscreenvideo.festivalvideostatus.FAS_StartActivity;
import jalberix.fullscreenvideo.festivalvideostatus.FAS_Status_SaverActivity;
import jalberix.fullscreenvideo.festivalvideostatus.R;
import jalberix.fullscreenvideo.festivalvideostatus.TemplateStyle;
import jalberix.fullscreenvideo.festivalvideostatus.TemplateView;
import jalberix.fullscreenvideo.festivalvideostatus.VideoMainActivity;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.utils.FolderAdapter;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.utils.GalleryItemListener;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.utils.ImageFolder;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.utils.ImageHolder;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.utils.ImageItem;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.utils.MarginDecoration;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.MainActivity;

import java.util.ArrayList;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.core.ThemePreferences;

public class GalleryMainActivity extends AppCompatActivity implements GalleryItemListener {
    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult,
     * so that reply is matched to this request.
     */
    private final int PERMISSION_CODE = 1;
    LinearLayout navLayout;
    LinearLayout localButton;
    LinearLayout onlineButton;
    LinearLayout galleryButton;
    LinearLayout statusSaverButton;
    LinearLayout reelsButton;
    private ImageView colorIcon;
    TextView colorText;
    /**
     * Holds an interstitial that is ready to show. It is null before a load succeeds, after a
     * failed load and after each dismissal. Tab taps test it to choose between showing the ad and
     * navigating directly.
     */
    private InterstitialAd interstitialAd;
    ThemePreferences themeHelper;
    SharedPreferences preferences;
    /**
     * Number of the last tapped tab: 0 the music player MainActivity, 1 VideoMainActivity, 2 the
     * status saver, 3 reels, 4 the quiz. The dismissal callback in loadInterstitialAd reads it to
     * pick the screen to open once the ad closes.
     */
    int selectedTab;
    LinearLayout backButton;
    RecyclerView folderRecycler;
    TextView emptyText;
    private AdView bannerAd;
    private FrameLayout adContainer;
    LinearLayout quizButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The style is chosen before super.onCreate and setContentView so the inflated layout uses
        // it. Indexes 1 to 6 each map to a style; any other value keeps the activity's default
        // theme.
        this.themeHelper = new ThemePreferences(this);
        int themeIndex = this.themeHelper.getThemeIndex();
        if (themeIndex == 1) {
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
        setContentView(R.layout.activity_gallerymain);

        //check permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // This request returns without waiting for the user's answer. The folder list further
            // down is built in this same call, and built again in onRequestPermissionsResult once
            // the user grants it.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_CODE);
        }

        //get references
        emptyText = findViewById(R.id.empty);
        navLayout = findViewById(R.id.lin_nav);
        localButton = findViewById(R.id.lil_local);
        onlineButton = findViewById(R.id.lil_online);
        galleryButton = findViewById(R.id.lil_gallery);
        statusSaverButton = findViewById(R.id.lil_statussaver);
        reelsButton = findViewById(R.id.lil_reels);
        colorIcon = findViewById(R.id.iv_color);
        colorText = findViewById(R.id.tv_color);
        quizButton=findViewById(R.id.lil_qureka);


        // Both calls use views looked up just above, so they must stay after those findViewById
        // calls; applyTheme would throw on a null navLayout if moved earlier.
        setupClickListeners();
        applyTheme();


        //get preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        if (AdConfig.adsEnabled) {
            // Any exception thrown while setting up ads is caught and ignored, so the back button
            // and folder list below are still built.
            try {
                // The interstitial is requested first, which gives it time to load before the user
                // taps a tab.
                loadInterstitialAd();
                adContainer = findViewById(R.id.ad_view_container);
                // Posting runs loadBannerAd after the container's first layout pass, so
                // buildAdSize can read the container's real width.
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd();
                    }
                });
                // The native ad unit id is read under its own preference key. The template view is
                // filled and made visible only when an ad arrives, so without an ad it keeps its
                // layout visibility.
                AdLoader.Builder builder = new AdLoader.Builder(GalleryMainActivity.this, preferences.getString("ffasaxad_native", ""));
                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        //apply styles
                        TemplateStyle styles = new TemplateStyle.Builder().setMainBackground(new ColorDrawable(0)).build();
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                        template.setVisibility(View.VISIBLE);
                    }
                }).build().loadAd(new AdRequest.Builder().build());
            } catch (Exception ignore) {

            }
        }


        backButton = findViewById(R.id.rel_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        folderRecycler = findViewById(R.id.folderRecycler);
        folderRecycler.addItemDecoration(new MarginDecoration(this));
        folderRecycler.hasFixedSize();
        // An empty result shows the empty-state text and sets no adapter on the recycler.
        ArrayList<ImageFolder> folders = loadFolders();
        if (folders.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            FolderAdapter adapter = new FolderAdapter(GalleryMainActivity.this, folders, this, this);
            folderRecycler.setAdapter(adapter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted reply to PERMISSION_CODE rebuilds the list. A denial, or an empty results
        // array when the request was interrupted, changes nothing. A grant that still finds no
        // folders also leaves the empty text showing.
        if (requestCode == PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ArrayList<ImageFolder> folders = loadFolders();
            if (!folders.isEmpty()) {
                emptyText.setVisibility(View.GONE);
                // A new adapter replaces the whole list; the one built in onCreate, if any, is
                // discarded.
                folderRecycler.setAdapter(new FolderAdapter(GalleryMainActivity.this, folders, this, this));
            }
        }
    }

    @Override
    public void onFolderOpened(String folderPath, String folderName) {
        // ImageDisplay.onCreate reads the extra keys "folderPath" and "folderName", so renaming a
        // key on one side breaks the other.
        Intent intent = new Intent(GalleryMainActivity.this, ImageDisplay.class);
        intent.putExtra("folderPath", folderPath);
        intent.putExtra("folderName", folderName);
        startActivity(intent);
    }

    @Override
    public void onItemSelected(ImageHolder holder, int position, ArrayList<ImageItem> images) {

    }

    /**
     * Each tab other than gallery follows the same pattern. It stores its number in selectedTab,
     * then shows the interstitial if one is loaded and leaves navigation to the ad's dismissal
     * callback. With no ad loaded, it starts the target screen directly. Each number set here must
     * match its branch in onAdDismissedFullScreenContent, or the ad path opens a different screen
     * from the direct path.
     */
    private void setupClickListeners() {
        onlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 0;
                if (interstitialAd != null) {
                    interstitialAd.show(GalleryMainActivity.this);
                } else {
                    Intent intent = new Intent(GalleryMainActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        localButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 1;
                if (interstitialAd != null) {
                    interstitialAd.show(GalleryMainActivity.this);
                } else {
                    Intent intent = new Intent(GalleryMainActivity.this, VideoMainActivity.class);
                    startActivity(intent);
                }
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        statusSaverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 2;
                if (interstitialAd != null) {
                    interstitialAd.show(GalleryMainActivity.this);
                } else {
                    Intent intent = new Intent(GalleryMainActivity.this, FAS_Status_SaverActivity.class);
                    startActivity(intent);
                }
            }
        });
        reelsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 3;
                if (interstitialAd != null) {
                    interstitialAd.show(GalleryMainActivity.this);
                } else {
                    Intent intent = new Intent(GalleryMainActivity.this, FAS_ReelsFirstMainActivity.class);
                    startActivity(intent);
                }
            }
        });
        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 4;
                if (interstitialAd != null) {
                    interstitialAd.show(GalleryMainActivity.this);
                } else {
                    Intent intent = new Intent(GalleryMainActivity.this, Activity_PlayQuiz.class);
                    startActivity(intent);
                }
            }
        });
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void applyTheme() {
        this.themeHelper = new ThemePreferences(this);
        if (themeHelper.getThemeIndex() == 1) {
            setTheme(R.style.AppTheme1);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary1));
            navLayout.setBackgroundResource(R.color.colorPrimary1);
            // MULTIPLY multiplies each icon pixel by the theme color, so white areas take that
            // color and dark areas stay dark.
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
     * Returns an anchored adaptive banner size whose width is in dp: the container's pixel width
     * divided by the screen density, which is held in widthPixels despite that name. For example,
     * a 1080-pixel container at density 2.75 gives (int)(1080 / 2.75) = 392 dp.
     */
    private AdSize buildAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.density;
        // The container's width is 0 until it has been laid out. The post in onCreate exists to
        // avoid that case; the check below is the fallback.
        float adWidthPixels = (float) adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / widthPixels);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Groups the media store's image rows into ImageFolder entries, keyed by a folder path derived
     * from each row's file path. The first row of a folder creates its entry and later rows update
     * it. The list keeps the order in which folders first appear in the cursor; the query gives no
     * sort order.
     */
    private ArrayList<ImageFolder> loadFolders() {
        ArrayList<ImageFolder> folders = new ArrayList<>();
        ArrayList<String> folderName = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Reads file path, file name, bucket display name and bucket id for external images. The
        // query has no selection, so every row the provider returns is grouped.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
            }

            for (; ; ) {
                ImageFolder folderModel = new ImageFolder();
                final String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                final String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                final String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // Cuts the file path at the last occurrence of the bucket name plus a slash, then
                // appends that name and slash again. For example, "/sdcard/DCIM/Camera/a.jpg" with
                // bucket "Camera" gives "/sdcard/DCIM/" + "Camera/" = "/sdcard/DCIM/Camera/".
                // Using the last match keeps "/x/Camera/Camera/" apart from its parent
                // "/x/Camera/".
                String folderPaths = data.substring(0, data.lastIndexOf(bucketName + "/")) + bucketName + "/";
                // folderName records each path already seen, and each row does a linear contains
                // check over it.
                if (!folderName.contains(folderPaths)) {
                    folderName.add(folderPaths);

                    folderModel.setPath(folderPaths);
                    folderModel.setFolderName(bucketName);
                    folderModel.setFirstPic(data);
                    folderModel.addPic();
                    folders.add(folderModel);
                } else {
                    for (int i = 0; i < folders.size(); i++) {
                        if (folders.get(i).getPath().equals(folderPaths)) {
                            // On each later row of the same folder, firstPic is overwritten, so it
                            // ends as that folder's last image in cursor order. addPic runs once
                            // for every row of the folder.
                            folders.get(i).setFirstPic(data);
                            folders.get(i).addPic();
                        }
                    }

                }
                // moveToNext returns false after the last row, which ends the otherwise endless
                // loop.
                if (!cursor.moveToNext()) {
                    break;
                }
            }
        } catch (Exception e) {
            // An exception stops reading, but the folders collected before it are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (int i = 0; i < folders.size(); i++) {
        }

        return folders;
    }

    //ADS

    private void loadBannerAd() {
        // Each call builds a new AdView and clears the container first, so a repeat call replaces
        // the banner instead of adding a second one.
        bannerAd = new AdView(GalleryMainActivity.this);
        bannerAd.setAdUnitId(preferences.getString("ffasaxad_banner", ""));
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);
        AdSize adSize = buildAdSize();
        bannerAd.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }



    /**
     * Requests an interstitial asynchronously. The callback stores the ad on success and sets the
     * field to null on failure, in which case tabs navigate directly without an ad.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(GalleryMainActivity.this, preferences.getString("ffasaxad_inter", ""), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The field is cleared before a new ad is requested, so taps made while
                        // that ad loads go straight to their screen. The field is filled again
                        // only when onAdLoaded runs.
                        interstitialAd = null;
                        loadInterstitialAd();
                        // open the screen that was chosen before the ad was shown
                        if (selectedTab == 0) {
                            Intent intent = new Intent(GalleryMainActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else if (selectedTab == 1) {
                            Intent intent = new Intent(GalleryMainActivity.this, VideoMainActivity.class);
                            startActivity(intent);
                        } else if (selectedTab == 2) {
                            Intent intent = new Intent(GalleryMainActivity.this, FAS_Status_SaverActivity.class);
                            startActivity(intent);
                        } else if (selectedTab == 3) {
                            Intent intent = new Intent(GalleryMainActivity.this, FAS_ReelsFirstMainActivity.class);
                            startActivity(intent);
                        } else if (selectedTab == 4) {
                            Intent intent = new Intent(GalleryMainActivity.this, Activity_PlayQuiz.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // As on dismissal: the ad is dropped, a new one requested, and the chosen
                        // screen opened.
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
    public void onBackPressed() {
        // super finishes this activity. The start screen is then launched with CLEAR_TOP, so if it
        // already sits in the task, the activities above it are closed rather than stacking a
        // second copy.
        super.onBackPressed();
        Intent intent = new Intent(GalleryMainActivity.this, FAS_StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each banner call is null-guarded, because bannerAd exists only when ads are enabled and
        // the posted loadBannerAd has run.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerAd != null) {
            // Pausing and resuming the banner keeps its work in step with whether this activity is
            // in the foreground.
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
