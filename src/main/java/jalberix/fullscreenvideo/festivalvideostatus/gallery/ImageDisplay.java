/*
 * Lists the images of one folder, whose path and display name arrive as intent extras from
 * GalleryMainActivity. Tapping an image opens ImageBrowserFragment over the list. onCreate applies
 * the saved theme, schedules the banner when ads are enabled, reads the extras and fills the
 * recycler from loadImages. onItemSelected adds the browser fragment with a shared-element
 * transition on the tapped picture and puts it on the back stack, so back closes the browser
 * before this screen.
 */
package jalberix.fullscreenvideo.festivalvideostatus.gallery;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.transition.Fade;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;

import jalberix.fullscreenvideo.festivalvideostatus.AdConfig;
import jalberix.fullscreenvideo.festivalvideostatus.R;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.utils.GalleryItemListener;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.utils.ImageAdapter;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.utils.ImageHolder;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.utils.ImageItem;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.utils.MarginDecoration;

import java.util.ArrayList;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.core.ThemePreferences;

public class ImageDisplay extends AppCompatActivity implements GalleryItemListener {
    /**
     * Substring used in loadImages' LIKE pattern; it is null if the starting intent lacks the
     * "folderPath" extra.
     */
    String folderPath;
    TextView folderNameText;
    LinearLayout navLayout;
    ProgressBar loader;
    RecyclerView imageRecycler;
    ArrayList<ImageItem> images;
    ThemePreferences themeHelper;
    LinearLayout backButton;
    private AdView bannerAd;
    private FrameLayout adContainer;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Chosen before super.onCreate so the layout inflated below uses the selected style;
        // indexes outside 1 to 6 keep the default theme.
        themeHelper = new ThemePreferences(this);
        int themeIndex = themeHelper.getThemeIndex();
        if (themeIndex == 1) {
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (AdConfig.adsEnabled) {
            try {
                adContainer = findViewById(R.id.ad_view_container);
                // Deferred until after layout for the same reason as in GalleryMainActivity:
                // buildAdSize needs the container's measured width.
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd();
                    }
                });
            } catch (Exception ignore) {
            }
        }


        //get references
        navLayout = findViewById(R.id.lin_nav);
        folderNameText = findViewById(R.id.foldername);
        folderNameText.setText(getIntent().getStringExtra("folderName"));
        folderPath = getIntent().getStringExtra("folderPath");
        images = new ArrayList<>();
        imageRecycler = findViewById(R.id.recycler);
        imageRecycler.addItemDecoration(new MarginDecoration(this));
        imageRecycler.hasFixedSize();
        loader = findViewById(R.id.loader);

        backButton = findViewById(R.id.rel_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Uses navLayout, which is looked up above, so it must stay after that lookup.
        applyTheme();
        if (images.isEmpty()) {
            loader.setVisibility(View.VISIBLE);
            // loadImages queries the media store on the calling thread and returns only after all
            // rows are read, so the adapter below always receives a complete list.
            images = loadImages(folderPath);
            ImageAdapter adapter = new ImageAdapter(images, ImageDisplay.this, this);
            imageRecycler.setAdapter(adapter);
            loader.setVisibility(View.GONE);
        }



    }



    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void applyTheme() {
        themeHelper = new ThemePreferences(this);
        if (themeHelper.getThemeIndex() == 1) {
            setTheme(R.style.AppTheme1);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary1));
            navLayout.setBackgroundResource(R.color.colorPrimary1);
        } else if (themeHelper.getThemeIndex() == 2) {
            setTheme(R.style.AppTheme_2);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_2));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_2));
            navLayout.setBackgroundResource(R.color.colorPrimary_2);
        } else if (themeHelper.getThemeIndex() == 3) {
            setTheme(R.style.AppTheme_3);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_3));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_3));
            navLayout.setBackgroundResource(R.color.colorPrimary_3);
        } else if (themeHelper.getThemeIndex() == 4) {
            setTheme(R.style.AppTheme_4);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_4));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_4));
            navLayout.setBackgroundResource(R.color.colorPrimary_4);
        } else if (themeHelper.getThemeIndex() == 5) {
            setTheme(R.style.AppTheme_5);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_5));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_5));
            navLayout.setBackgroundResource(R.color.colorPrimary_5);
        } else if (themeHelper.getThemeIndex() == 6) {
            setTheme(R.style.AppTheme_6);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_6));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_6));
            navLayout.setBackgroundResource(R.color.colorPrimary_6);
        }
    }


    /**
     * Returns the images whose stored path contains folderPath. The '%' on both sides matches it
     * anywhere in the path, so images in subfolders are included too. For example,
     * "/sdcard/DCIM/Camera/" matches both ".../Camera/a.jpg" and ".../Camera/old/b.jpg". A '%' or
     * '_' inside folderPath also acts as a wildcard. Passing the value as a selection argument
     * keeps quotes in a path from changing the query.
     */
    public ArrayList<ImageItem> loadImages(String folderPath) {
        ArrayList<ImageItem> images = new ArrayList<>();
        Uri uri;
        Cursor cursor;

        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};
        String selection = MediaStore.Images.Media.DATA + " like ? ";
        String[] selectionArgs = new String[]{"%" + folderPath + "%"};

        cursor = getContentResolver().query(uri, projection, selection, selectionArgs, null);

        try {
            cursor.moveToFirst();
            do {
                ImageItem imageModel = new ImageItem();
                final String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                final String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // SIZE is a numeric column; getString returns its decimal text, such as "20480".
                final String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));

                imageModel.setImageName(displayName);
                imageModel.setImagePath(data);
                imageModel.setImageSize(size);
                images.add(imageModel);
            } while (cursor.moveToNext());
            // reverse the order the images were read in
            ArrayList<ImageItem> reOrderImages = new ArrayList<>();
            // Reverses the list, so rows read as a, b, c become c, b, a. The query gives no sort
            // order, so the result is the reverse of the provider's default order.
            for (int i = images.size() - 1; i > -1; i--) {
                reOrderImages.add(images.get(i));
            }
            images = reOrderImages;
        } catch (Exception e) {
            // An exception ends reading; the rows read so far are returned without the reversal.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }

    //ADS

    private AdSize buildAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.density;
        float adWidthPixels = (float) adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp by dividing by density, for example 720 px at density 2.0 gives
        // 360 dp.
        int adWidth = (int) (adWidthPixels / widthPixels);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBannerAd() {
        // A fresh AdView replaces anything already in the container, so only one banner is ever
        // attached.
        bannerAd = new AdView(ImageDisplay.this);
        bannerAd.setAdUnitId(preferences.getString("ffasaxad_banner", ""));
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);
        AdSize adSize = buildAdSize();
        bannerAd.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }


    @Override
    public void onFolderOpened(String folderPath, String folderName) {

    }

    @Override
    public void onItemSelected(ImageHolder holder, int position, ArrayList<ImageItem> images) {
        // The browser receives the full list and the tapped position, so it starts at the tapped
        // image with the others available.
        Fragment mediaDisplayFragment = ImageBrowserFragment.newInstance(images, position, this);
        if (Build.VERSION.SDK_INT >= 21) {
            mediaDisplayFragment.setEnterTransition(new Fade());
            mediaDisplayFragment.setExitTransition(new Fade());
        }
        // The shared-element name is the position followed by "picture", for example "3picture"
        // for position 3; the fragment's target view needs the same transition name for the
        // picture to animate across. add keeps the list underneath, and addToBackStack lets back
        // remove the fragment.
        getSupportFragmentManager().beginTransaction()
                .addSharedElement(holder.picture, position + "picture")
                .add(R.id.displayContainer, mediaDisplayFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // super pops the fragment back stack first, so one back press closes an open browser and
        // the next finishes this activity.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-guarded because bannerAd is created only when ads are enabled and the posted
        // loadBannerAd has run.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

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
