/*
 * Turns a pasted post URL into viewable, saveable media. loadURL validates the field, shows a
 * progress dialog and calls fetchMediaUrl, which downloads the page with Jsoup on a worker thread,
 * takes the first og:video content (or, failing that, the first og:image), stores it in videoUrl
 * and fills the image or video card on the UI thread. The image can then be written as a PNG or
 * shared, and downloadVideoToSDCard streams videoUrl to a timestamped .mp4 under a fixed folder on
 * external storage. The save methods share savedFile with their dialog buttons, and onCreate must
 * find navLayout before applyTheme runs.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import org.jsoup.nodes.Element;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.core.ThemePreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import org.jsoup.Jsoup;

/**
 * Activity whose public methods taking a single View have the shape of click handlers; they act on
 * the views and fields found in onCreate, so none of them may run before onCreate has assigned
 * those views.
 */
public class FAS_ReelsActivity extends AppCompatActivity  {

    private EditText urlEditText;
    private VideoView videoView;
    private ProgressDialog progressDialog;
    private TextInputLayout urlInputLayout;
    private CardView videoCard,imageCard;
    /**
     * Holds whatever the last fetch extracted, video or image URL, or "" when nothing was found;
     * downloadVideoToSDCard opens this value as a URL without re-checking it.
     */
    private String videoUrl;
    private ImageButton downloadImageButton,downloadVideoButton,playVideoButton;
    /**
     * Last file written by DownloadImage or downloadVideoToSDCard; the Open and Delete buttons
     * read this field when clicked, so they act on whichever save happened most recently.
     */
    private File savedFile;
    private ImageView imageView;
    /**
     * Rebuilt on every save and share from the external storage root plus a fixed folder name, so
     * it never holds a stale path.
     */
    private String saveDirectory;
    /**
     * Default shared preferences, read only for the banner ad unit id.
     */
    private SharedPreferences preferences;
    /**
     * Looked up only when AdConfig.adsEnabled is true; createAdSize and loadBannerAd depend on it
     * being set.
     */
    private FrameLayout adContainer;
    /**
     * Stays null until the posted loadBannerAd runs, which is why every lifecycle method checks it
     * for null.
     */
    private AdView adView;
    ThemePreferences themePrefs;


    /**
     * Maps theme index 1 to 6 to a style and to the matching primary colour for the navigation
     * bar, the status bar and navLayout; any other index changes nothing. navLayout must already
     * be found, so onCreate calls this only after findViewById(R.id.lin_nav).
     */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void applyTheme(){


        themePrefs = new ThemePreferences(this);


        if (themePrefs.getThemeIndex() == 1) {
            setTheme( R.style.AppTheme1 );
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary1));
            navLayout.setBackgroundResource(R.color.colorPrimary1);
        }
        else if (themePrefs.getThemeIndex() == 2) {
            setTheme( R.style.AppTheme_2);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_2));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_2));
            navLayout.setBackgroundResource(R.color.colorPrimary_2);
        }
        else if (themePrefs.getThemeIndex() == 3) {
            setTheme( R.style.AppTheme_3 );
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_3));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_3));
            navLayout.setBackgroundResource(R.color.colorPrimary_3);
        }
        else if (themePrefs.getThemeIndex() == 4) {
            setTheme( R.style.AppTheme_4 );
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_4));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_4));
            navLayout.setBackgroundResource(R.color.colorPrimary_4);
        }
        else if (themePrefs.getThemeIndex() == 5) {
            setTheme( R.style.AppTheme_5 );
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_5));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_5));
            navLayout.setBackgroundResource(R.color.colorPrimary_5);
        }
        else if (themePrefs.getThemeIndex() == 6) {
            setTheme( R.style.AppTheme_6 );
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_6));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_6));
            navLayout.setBackgroundResource(R.color.colorPrimary_6);
        }


    }

    /**
     * Both are assigned in onCreate; backLayout acts as a back button and navLayout takes the
     * theme colour.
     */
    LinearLayout backLayout,navLayout;

    /**
     * Computes the adaptive banner width in dp by dividing pixels by the screen density. The
     * container's own width is preferred once it has been laid out; while it is still 0 the full
     * display width is used. Example: 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        if (adContainer.getWidth() != 0) {
            widthPixels = adContainer.getWidth();
        }

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }





    /**
     * Precondition: loadURL has created and shown progressDialog, because the UI callback below
     * reads and dismisses it. The page fetch and tag lookup run on a new thread; only the card
     * updates are posted back to the UI thread.
     */
    private void fetchMediaUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    // The field text is read and trimmed on the worker thread at the moment the
                    // fetch starts, so edits made later do not affect this request.
                    Element doc = Jsoup
                            .connect(urlEditText.getText().toString().trim())
                            .get();
                    // The video tag is preferred; the image tag is only consulted when no og:video
                    // meta element exists at all.
                    ArrayList<Element> metaOgVideo = doc.select("meta[property=og:video]");
                    if (metaOgVideo.isEmpty())
                    {
                        ArrayList<Element> imgsrc = doc.select("meta[property=og:image]");
                        // Only the first matching tag's content is taken, so two matches never
                        // become one joined string.
                        for (Element jsoupElement : imgsrc) {
                            stringBuilder.append(jsoupElement.attr("content"));
                            break;
                        }
                    }
                    else {
                        for (Element jsoupElement : metaOgVideo) {
                            stringBuilder.append(jsoupElement.attr("content"));
                            break;
                        }
                    }
                } catch (IOException e) {
                    // On failure the builder stays empty, so videoUrl becomes "" and the UI branch
                    // below hides both cards and shows the error toast.
                    e.printStackTrace();
                }
                // Written from the worker thread before the UI callback is posted, so the value is
                // in place when the user can next reach the download button.
                FAS_ReelsActivity.this.videoUrl = stringBuilder.toString().trim();
                FAS_ReelsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stays 0 when the dialog is no longer showing or the result is empty, so
                        // the dialog is dismissed at once in those cases.
                        long delay = 0L;
                        if (FAS_ReelsActivity.this.progressDialog.isShowing()) {

                            imageCard.setVisibility(View.GONE);
                            videoCard.setVisibility(View.GONE);

                            // An empty string (failed fetch or no tag) only toasts; ".jpg" anywhere in
                            // the string picks the image card; everything else is treated as video.
                            if (stringBuilder.length() == 0) {
                                Toast.makeText(FAS_ReelsActivity.this, R.string.errortyagain, Toast.LENGTH_SHORT).show();
                            }
                            else if (stringBuilder.toString().contains(".jpg")){

                                imageCard.setVisibility(View.VISIBLE);
                                // Glide loads asynchronously into imageView; DownloadImage and
                                // ShareImage later read whatever drawable ended up there.
                                Glide.with(FAS_ReelsActivity.this).load( stringBuilder.toString()).dontAnimate().into(imageView);

                                delay = 2000L;
                            }
                            else {

                                // Only sets the source; playback waits for startPlayingVideo.
                                Uri parse = Uri.parse(stringBuilder.toString());
                                FAS_ReelsActivity.this.videoView.setVideoURI(parse);
                                FAS_ReelsActivity.this.videoView.requestFocus();

                                videoCard.setVisibility( View.VISIBLE);

                                delay = 5000L;
                            }
                        }
                        // Dismissed in every case, so the dialog never stays up after a fetch
                        // finishes; a filled card keeps it up 2 s (image) or 5 s (video) while
                        // the media loads, without blocking the main thread.
                        videoCard.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        }, delay);
                    }
                });
            }
        }).start();
    }

    /**
     * getCurrentFocus returns null when no view has focus, and the resulting exception is
     * swallowed, so the call then does nothing.
     */
    private void hideKeyboard() {
        try {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a fresh AdView on each call and replaces whatever the container held. The unit id
     * comes from the preference key, defaulting to "". Runs from a post in onCreate so the
     * container has a measured width for createAdSize.
     */
    private void loadBannerAd() {
        AdView bannerAdView = new AdView(this);
        this.adView = bannerAdView;
        bannerAdView.setAdUnitId(this.preferences.getString("ffasaxad_banner", ""));
        this.adContainer.removeAllViews();
        this.adContainer.addView(this.adView);
        AdSize adSize = createAdSize();
        this.adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

    }

    /**
     * The soft-input mode is changed only when the view actually accepted focus.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(5);
        }
    }

    /**
     * Checks the trimmed field in two steps: empty text sets one error, text lacking the expected
     * prefix sets another, and both move focus back to the field. Because the prefix test uses
     * contains, text that merely includes the prefix somewhere also passes. On success the error
     * area is turned off and true is returned.
     */
    private boolean validateUrl() {
        if (this.urlEditText.getText().toString().trim().isEmpty()) {
            this.urlInputLayout.setError(getString(R.string.fieldcntbeempty));

            focusAndShowKeyboard(this.urlEditText);
            return false;
        } else if (!this.urlEditText.getText().toString().trim().contains("https://www.instagram.com/")) {
            this.urlInputLayout.setError(getString(R.string.checkurl));
            focusAndShowKeyboard(this.urlEditText);
            return false;
        } else {
            this.urlInputLayout.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Revalidates after every edit, but only when the watched view has the user_url id; onCreate
     * attaches it to that field. Any setText on the field, including clearing it, therefore
     * triggers validation.
     */
    private class UrlTextWatcher implements TextWatcher {
        private View view;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        private UrlTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (this.view.getId() == R.id.user_url) {
                validateUrl();
            }
        }
    }


    /**
     * Names the file with a two-digit-year-to-seconds timestamp, so two saves in the same second
     * get the same name and the later one overwrites the earlier. The folder is created on first
     * use. Nothing is written when imageView has no drawable; a write failure only logs the stack
     * trace and shows no dialog.
     */
    public void DownloadImage(View view) {

        String imageInSD = "InstagramShare"  + new SimpleDateFormat("yyMMddHHmmss").format( new Date() ) + ".png";
        this.saveDirectory = Environment.getExternalStorageDirectory() + File.separator + "SAXReelsVDownloader" + File.separator;

        File file = new File(this.saveDirectory);

        if (!file.exists())
        {
            file.mkdirs();
        }

        this.savedFile = new File( file, imageInSD);

        if (this.imageView.getDrawable() != null)
        {
            // Reads the bitmap currently shown, which is whatever Glide placed in imageView on the
            // last successful image fetch.
            Bitmap bitmap = ((BitmapDrawable) this.imageView.getDrawable()).getBitmap();
            try {
                FileOutputStream fileOutputStream = new FileOutputStream( this.savedFile );
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

                /**
                 * DO YOU  WANT TO OPEN FILE
                 */

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.imageetointernal);
                builder.setMessage(R.string.wanttodeleltefile);
                builder.setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent openFile = new Intent("android.intent.action.VIEW");
                        openFile.setDataAndType(Uri.parse("file://" + savedFile), "image/*");
                        startActivity(openFile);
                    }
                });
                // Deletes only if the file still exists; the confirmation toast is shown either
                // way.
                builder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (savedFile.exists()){
                            savedFile.delete();
                        }
                        Toast.makeText(FAS_ReelsActivity.this, R.string.imgdeleted, Toast.LENGTH_SHORT).show();
                    }
                });

                builder.create().show();

            } catch (IOException e) {
                e.printStackTrace();
            }



        }
        else
        {
            Toast.makeText(this, R.string.noimage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the displayed bitmap to one fixed file name, overwriting the previous share, then
     * starts a SEND chooser with that file as the stream. If writing fails, a toast is shown and
     * no intent is started; with no drawable only the "no image" toast appears.
     */
    public void ShareImage(View view)
    {
        if (this.imageView.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) this.imageView.getDrawable()).getBitmap();
            getApplicationContext().getExternalCacheDir();
            this.saveDirectory = Environment.getExternalStorageDirectory() + File.separator + "SAXReelsVDownloader" + File.separator;
            File file = new File( this.saveDirectory );
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File( file, "InstagramShare" + ".png");
            try {
                FileOutputStream fileOutputStream = new FileOutputStream( file2 );
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.errortyagain, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + file2));
            // The text extra is a string resource followed by a store URL built from this app's
            // package name.
            intent.putExtra("android.intent.extra.TEXT", getString(R.string.wanttoshare) + "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(intent, getString(R.string.shareimagewith)));
            return;
        }
        Toast.makeText(this, R.string.noimgtoshare, Toast.LENGTH_SHORT).show();
    }


///// VIDEO FUNCTIONS

    public void clearEditBox(View view) {
        hideKeyboard();
        // A non-empty field is cleared, which fires the watcher and shows the empty-field error;
        // an already empty field gets a fixed "Nothing to be cleared" error instead.
        if (!this.urlEditText.getText().toString().isEmpty()) {
            this.urlEditText.setText("");
        } else {
            this.urlInputLayout.setError("Nothing to be cleared !!");
        }
    }

    /**
     * Shows a non-cancelable dialog, builds the target path on the UI thread and copies videoUrl
     * on a worker thread. Every exit path dismisses the dialog: success leads to an Open/Delete
     * choice, and any failure leads to a retry toast. An empty videoUrl fails in the URL
     * constructor and takes the failure path.
     */
    public void downloadVideoToSDCard(View view) {
        ProgressDialog dialog = new ProgressDialog( this );
        dialog.setTitle(getString(R.string.wait));
        dialog.setMessage(getString(R.string.downloadtointernal));
        dialog.setCancelable(false);
        dialog.show();

        // Same timestamp naming as DownloadImage, so a save within the same second overwrites the
        // previous file.
        String videoInSD = "InstagramShare"  + new SimpleDateFormat("yyMMddHHmmss").format( new Date() ) + ".mp4";
        this.saveDirectory = Environment.getExternalStorageDirectory() + File.separator + "SAXReelsVDownloader" + File.separator;

        File file = new File(this.saveDirectory);

        if (!file.exists())
        {
            file.mkdirs();
        }

        this.savedFile = new File( file, videoInSD);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(FAS_ReelsActivity.this.videoUrl);
                    DataInputStream dataInputStream = new DataInputStream(url.openStream());
                    try {
                        DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream( FAS_ReelsActivity.this.savedFile));
                        try {
                            // Copies in 8 KiB chunks until read returns -1; only the bytes
                            // actually read are written, so a final short read of, say, 3000 bytes
                            // writes exactly 3000.
                            byte[] bArr = new byte[8192];
                            int read;
                            while ((read = dataInputStream.read(bArr)) != -1) {
                                dataOutputStream.write(bArr, 0, read);
                            }
                            dataOutputStream.flush();
                        } finally {
                            // Nested finally blocks close the output and then the input, even when
                            // the copy throws part-way.
                            dataOutputStream.close();
                        }
                    } finally {
                        dataInputStream.close();
                    }
                    // On success the progress dialog is dismissed before the choice dialog below
                    // is posted.
                    dialog.dismiss();

                } catch (FileNotFoundException e) {

                    // Toasts need the UI thread
                    FAS_ReelsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(FAS_ReelsActivity.this,R.string.errortyagain, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;

                } catch (IOException e) {

                    // Covers every other IOException, including a malformed or empty videoUrl,
                    // with the same dismiss-and-toast handling as a missing file.
                    FAS_ReelsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(FAS_ReelsActivity.this,R.string.errortyagain, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                FAS_ReelsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        AlertDialog.Builder builder = new AlertDialog.Builder(FAS_ReelsActivity.this);
                        builder.setTitle(R.string.downloadtointernal);
                        builder.setMessage(R.string.wanttodeleltefile);
                        builder.setPositiveButton(R.string.oopn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Passes the saved file's path as the text extra to
                                // FAS_Share_VideoStatus.
                                Intent i = new Intent(FAS_ReelsActivity.this, FAS_Share_VideoStatus.class);
                                i.putExtra("android.intent.extra.TEXT", savedFile.getPath());
                                startActivity(i);
                            }
                        });
                        builder.setNegativeButton(R.string.deletes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (savedFile.exists()){
                                    savedFile.delete();
                                }
                                Toast.makeText(FAS_ReelsActivity.this, R.string.vdiodeleted, Toast.LENGTH_SHORT).show();
                            }
                        });

                        builder.create().show();
                    }
                });
            }
        }).start();
    }


    /**
     * Stops before any network work when validation fails. A new dialog is created for every load,
     * because fetchMediaUrl reads the progressDialog field and dismisses it. It is not cancelable,
     * so it stays up until fetchMediaUrl's delayed dismiss.
     */
    public void loadURL(View view) {
        hideKeyboard();
        if (!validateUrl()) {
            return;
        }
        this.progressDialog = new ProgressDialog( this );
        this.progressDialog.setTitle(getString(R.string.connectserver));
        this.progressDialog.setMessage(getString(R.string.plswait));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        fetchMediaUrl();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The theme is chosen before super.onCreate and setContentView so the inflated views use it;
     * an index outside 1 to 6 keeps the default theme.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {


        /**
         * SET APP THEME
         */
        this.themePrefs = new ThemePreferences(this);
        if (themePrefs.getThemeIndex() == 1) {
            setTheme( R.style.AppTheme1 );
        }
        else if (themePrefs.getThemeIndex() == 2) {
            setTheme( R.style.AppTheme_2);
        }
        else if (themePrefs.getThemeIndex() == 3) {
            setTheme( R.style.AppTheme_3 );
        }
        else if (themePrefs.getThemeIndex() == 4) {
            setTheme( R.style.AppTheme_4 );
        }
        else if (themePrefs.getThemeIndex() == 5) {
            setTheme( R.style.AppTheme_5 );
        }
        else if (themePrefs.getThemeIndex() == 6) {
            setTheme( R.style.AppTheme_6 );
        }

        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_reels );

        StrictMode.setVmPolicy( new StrictMode.VmPolicy.Builder()
                .build() );
        this.preferences = PreferenceManager.getDefaultSharedPreferences( this);

        /**
         * AD MOB INTEGRATION
         */
        if (AdConfig.adsEnabled)
        {

            this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

            // Posted so loadBannerAd runs after the first layout pass, when the container has a
            // real width.
            this.adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });


        }

        this.urlInputLayout =  findViewById(R.id.input_layout_url);
        this.urlEditText = (EditText) findViewById(R.id.user_url);
        // The watcher is given the EditText itself, so its id check matches this field.
        this.urlEditText.addTextChangedListener(new UrlTextWatcher(this.urlEditText));
        this.videoCard =  findViewById(R.id.videoShowLayout);
        this.imageCard = (CardView) findViewById(R.id.imageShowLayout);
        this.downloadImageButton = (ImageButton) findViewById(R.id.downloadImage);
        this.downloadVideoButton = (ImageButton) findViewById(R.id.downloadVideo);
        this.playVideoButton = (ImageButton) findViewById(R.id.playVideo);
        this.imageView = (ImageView) findViewById(R.id.image);
        this.videoView = (VideoView) findViewById(R.id.video);
        backLayout =  findViewById(R.id.rel_back);
        navLayout =  findViewById(R.id.lin_nav);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Must come after navLayout is found, because applyTheme sets its background.
        applyTheme();

        /**
         * OPEN APP FUNCTION
         */

        FloatingActionButton fab = findViewById(R.id.fab);
        // Opens the companion app through its launch intent; if launching throws, a toast is shown
        // instead.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage( "com.instagram.android" );
                    startActivity( launchIntentForPackage );
                } catch (Exception ex) {
                    Toast.makeText( FAS_ReelsActivity.this, "APp Not Found", Toast.LENGTH_LONG ).show();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is null when ads are disabled or the posted load has not run yet.
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    /**
     * Clears the field first, which fires validation on the empty text, then reads the first
     * clipboard item coerced to text. Only text starting with the expected prefix is put into the
     * field; other text leaves the field empty and shows a snackbar, and an empty clipboard does
     * nothing further.
     */
    public void pasteURL(View view) {
        hideKeyboard();
        this.urlEditText.setText("");
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService("clipboard");
        if (clipboardManager.hasPrimaryClip()) {
            String clipText = clipboardManager.getPrimaryClip().getItemAt(0).coerceToText(this).toString();
            if (clipText.startsWith("https://www.instagram.com") && !clipText.equalsIgnoreCase("")) {
                this.urlEditText.setText("" + clipText);
                return;
            }
            Snackbar.make(view, R.string.noUrlFound, 0).setAction("Action", null).show();
        }
    }

    /**
     * Pauses only while playing, so a call with no active playback does nothing.
     */
    public void pausePlayingVideo(View view) {
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
        }
    }

    /**
     * getDuration reports -1 while no video has been prepared, which shows a toast instead of
     * starting playback.
     */
    public void startPlayingVideo(View view) {
        if (this.videoView.getDuration() == -1) {
            Toast.makeText(this, R.string.novideotoplay, Toast.LENGTH_SHORT).show();
        } else {
            this.videoView.start();
        }
    }
}
