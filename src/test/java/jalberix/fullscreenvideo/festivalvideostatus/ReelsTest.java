package jalberix.fullscreenvideo.festivalvideostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Reels downloader screen, opened from the hub's "all video" tile; a local server plays Instagram. */
@RunWith(RobolectricTestRunner.class)
public class ReelsTest {
    /**
     * Arbitrary bytes; a download only copies them, and the test compares them byte for byte.
     */
    private static final byte[] VIDEO = "not really an mp4".getBytes();
    private HttpServer server;
    private String base;
    private byte[] png;
    private Activity reels;
    /**
     * Captured when the test object is constructed, before any test changes the default, so
     * tearDown can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 6 by 4 PNG, so previews and saved files can be recognised by their dimensions.
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        // Port 0 makes the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", ex -> {
            String p = ex.getRequestURI().getPath();
            // /reel points to /v.mp4 and /photo points to /p.jpg. /dead points to /gone.mp4, which
            // no branch serves. Any unknown path gives null and is answered 404.
            byte[] body = p.equals("/v.mp4") ? VIDEO : p.equals("/p.jpg") ? png
                    : p.equals("/reel") ? page("og:video", "/v.mp4") : p.equals("/photo") ? page("og:image", "/p.jpg")
                    : p.equals("/dead") ? page("og:video", "/gone.mp4") : null;
            ex.getResponseHeaders().add("Content-Type", "text/html");
            // For a 404, a length of -1 tells HttpServer that no body follows; otherwise the exact
            // body length is sent.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (body != null) {
                    os.write(body);
                }
            }
        });
        server.start();
        // The hub is built directly and its "all video" tile is tapped, so every test starts on
        // the screen that tile opens.
        Activity hub = Robolectric.buildActivity(FAS_ReelsFirstMainActivity.class).setup().get();
        hub.findViewById(R.id.lin_all_video).performClick();
        reels = LaunchTest.start(shadowOf(hub).getNextStartedActivity());
        assertEquals(FAS_ReelsActivity.class, reels.getClass());
    }

    @After
    public void tearDown() {
        server.stop(0);
        TimeZone.setDefault(zone);
    }

    private byte[] page(String property, String path) {
        // The meta content is an absolute URL on this server, so the screen downloads the media
        // from here too.
        return ("<html><head><meta property=\"" + property + "\" content=\"" + base + path + "\"></head></html>").getBytes();
    }

    private EditText field() {
        return reels.findViewById(R.id.user_url);
    }

    private CharSequence error() {
        return ((TextInputLayout) reels.findViewById(R.id.input_layout_url)).getError();
    }

    private void fetch(String path) throws Exception {
        // Appends the Instagram link as a query parameter; the server routes on the path alone and
        // ignores it.
        field().setText(base + path + "?from=https://www.instagram.com/reel/x");
        reels.findViewById(R.id.btn_fetch).performClick();
        awaitProgress();
    }

    private void awaitProgress() throws Exception {
        Dialog progress = ShadowDialog.getLatestDialog();
        // The fetch must have shown a ProgressDialog right away; its closing marks the end of the
        // background work.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        for (int i = 0; i < 200 && progress.isShowing(); i++) {
            Thread.sleep(50);
            // Each round also advances looper time by a second, so delayed dismissals run as well
            // as posted callbacks.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertFalse(progress.isShowing());
    }

    private AlertDialog awaitDialog() throws Exception {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is a subclass of AlertDialog, so the loop skips it until the newest alert
        // dialog is a different, showing one. After 200 rounds it returns whatever is latest
        // without asserting.
        for (int i = 0; i < 200 && (d instanceof ProgressDialog || !d.isShowing()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            d = ShadowAlertDialog.getLatestAlertDialog();
        }
        return d;
    }

    private void choose(int button) throws Exception {
        awaitDialog().getButton(button).performClick();
        // Runs the work that the button's handler posts, such as starting an activity or deleting
        // the file.
        ShadowLooper.idleMainLooper();
    }

    private Bitmap awaitPreview() throws Exception {
        ImageView image = reels.findViewById(R.id.image);
        // The picture is decoded off the main thread, so the ImageView stays empty until a posted
        // update sets it.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private File dir() {
        // The downloads folder under external storage; tests count and read files here.
        return new File(Environment.getExternalStorageDirectory(), "SAXReelsVDownloader");
    }

    /** Empty and non-Instagram text are refused; a reel shows the video card (the dialog stays 5 s without freezing the screen), a photo post the decoded picture. */
    @Test
    public void fetchValidatesThenShowsVideoOrImage() throws Exception {
        // Both refusals are reported through the input layout's error, and neither opens a
        // progress dialog.
        reels.findViewById(R.id.btn_fetch).performClick();
        assertEquals(reels.getString(R.string.fieldcntbeempty), error().toString());
        field().setText("https://example.com/p/1");
        reels.findViewById(R.id.btn_fetch).performClick();
        assertEquals(reels.getString(R.string.checkurl), error().toString());
        assertNull(ShadowDialog.getLatestDialog());

        field().setText(base + "/reel?from=https://www.instagram.com/reel/x");
        reels.findViewById(R.id.btn_fetch).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits until the video card appears; at that point the dialog is still showing, so the
        // screen updated beneath it.
        for (int i = 0; i < 200 && reels.findViewById(R.id.videoShowLayout).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(progress.isShowing());
        // The dialog closes only after five seconds of looper time have passed.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(progress.isShowing());
        assertNull(error());
        assertEquals(View.VISIBLE, reels.findViewById(R.id.videoShowLayout).getVisibility());
        assertEquals(View.GONE, reels.findViewById(R.id.imageShowLayout).getVisibility());
        // The VideoView plays the og:video address taken from the page.
        assertEquals(base + "/v.mp4", shadowOf((VideoView) reels.findViewById(R.id.video)).getVideoURIString());

        fetch("/photo");
        assertEquals(View.GONE, reels.findViewById(R.id.videoShowLayout).getVisibility());
        assertEquals(View.VISIBLE, reels.findViewById(R.id.imageShowLayout).getVisibility());
        Bitmap shown = awaitPreview();
        assertEquals(6, shown.getWidth());
        // The preview is the decoded 6 by 4 PNG, not a placeholder.
        assertEquals(4, shown.getHeight());
    }

    /** The fetched video is copied into SAXReelsVDownloader; Open shows it on the share screen, Delete removes it; a dead address toasts. */
    @Test
    public void downloadVideoCopiesOpensDeletesOrReportsError() throws Exception {
        fetch("/reel");
        reels.findViewById(R.id.downloadVideo).performClick();
        // The positive button opens the saved file on the share screen, passing its path in
        // EXTRA_TEXT.
        choose(AlertDialog.BUTTON_POSITIVE);
        File[] saved = dir().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        assertArrayEquals(VIDEO, Files.readAllBytes(saved[0].toPath()));
        Intent open = shadowOf(reels).getNextStartedActivity();
        assertEquals(saved[0].getPath(), open.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(FAS_Share_VideoStatus.class, LaunchTest.start(open).getClass());

        reels.findViewById(R.id.downloadVideo).performClick();
        AlertDialog again = awaitDialog();
        // The count is read after the second download's dialog appears, so it already includes the
        // new file that Delete then removes.
        int count = dir().listFiles().length;
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(count - 1, dir().listFiles().length);
        assertEquals(reels.getString(R.string.vdiodeleted), ShadowToast.getTextOfLatestToast());

        fetch("/dead");
        reels.findViewById(R.id.downloadVideo).performClick();
        // /gone.mp4 is answered with 404, so the download shows progress and then reports an error
        // in a toast.
        awaitProgress();
        assertEquals(reels.getString(R.string.errortyagain), ShadowToast.getTextOfLatestToast());
    }

    /** Without a picture Download/Share only toast; with one Download saves a PNG (Open/Delete; the same hour and minute a day apart is a second file) and Share sends InstagramShare.png. */
    @Test
    public void imageDownloadAndShare() throws Exception {
        reels.findViewById(R.id.downloadImage).performClick();
        assertEquals(reels.getString(R.string.noimage), ShadowToast.getTextOfLatestToast());
        reels.findViewById(R.id.shareImage).performClick();
        assertEquals(reels.getString(R.string.noimgtoshare), ShadowToast.getTextOfLatestToast());
        // Without a picture, neither button starts an activity.
        assertNull(shadowOf(reels).getNextStartedActivity());

        fetch("/photo");
        awaitPreview();
        // The PNG is saved as soon as the button is clicked, with no waiting, and its name comes
        // from the local clock.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+12:00"));
        reels.findViewById(R.id.downloadImage).performClick();
        File saved = dir().listFiles()[0];
        assertTrue(saved.getName().endsWith(".png"));
        assertEquals(6, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        choose(AlertDialog.BUTTON_POSITIVE);
        Intent view = shadowOf(reels).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(saved), view.getData());
        assertEquals("image/*", view.getType());
        // GMT+12 and GMT-12 are exactly 24 hours apart, so the local hour and minute stay the same
        // while the date differs. The second save therefore gets a separate file.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
        reels.findViewById(R.id.downloadImage).performClick();
        assertEquals(2, dir().listFiles().length);
        // Delete removes the file from the second save, leaving one file and an image-deleted
        // toast.
        choose(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, dir().listFiles().length);
        assertEquals(reels.getString(R.string.imgdeleted), ShadowToast.getTextOfLatestToast());

        reels.findViewById(R.id.shareImage).performClick();
        // Share writes a fixed InstagramShare.png into the same folder, and the chooser's SEND
        // Intent streams that file's URI.
        File shared = new File(dir(), "InstagramShare.png");
        assertEquals(4, BitmapFactory.decodeFile(shared.getPath()).getHeight());
        Intent chooser = shadowOf(reels).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Paste takes only Instagram links, clear empties the field, play/pause drive the video, the fab opens Instagram. */
    @Test
    public void pasteClearPlayPauseAndInstagram() {
        ClipboardManager clipboard = (ClipboardManager) reels.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("l", "just text"));
        reels.findViewById(R.id.btn_paste).performClick();
        // A clip with no link leaves the field empty and shows a toast.
        assertEquals("", field().getText().toString());
        assertEquals(reels.getString(R.string.noUrlFound), ShadowToast.getTextOfLatestToast());
        clipboard.setPrimaryClip(ClipData.newPlainText("l", "https://www.instagram.com/reel/abc"));
        reels.findViewById(R.id.btn_paste).performClick();
        assertEquals("https://www.instagram.com/reel/abc", field().getText().toString());
        // A raw-URI clip is accepted too, so paste reads both the URI and the text forms of the
        // clip.
        clipboard.setPrimaryClip(ClipData.newRawUri("l", Uri.parse("https://www.instagram.com/reel/uri")));
        reels.findViewById(R.id.btn_paste).performClick();
        assertEquals("https://www.instagram.com/reel/uri", field().getText().toString());

        reels.findViewById(R.id.btn_clear).performClick();
        assertEquals("", field().getText().toString());
        // Clearing an empty field reports through the input layout error instead of a toast.
        reels.findViewById(R.id.btn_clear).performClick();
        assertEquals("Nothing to be cleared !!", error().toString());

        VideoView video = reels.findViewById(R.id.video);
        // A duration of -1 means nothing is loaded, so play only shows a toast; with 3000 ms, play
        // and pause drive the VideoView.
        shadowOf(video).setDuration(-1);
        reels.findViewById(R.id.playVideo).performClick();
        assertEquals(reels.getString(R.string.novideotoplay), ShadowToast.getTextOfLatestToast());
        assertFalse(video.isPlaying());
        shadowOf(video).setDuration(3000);
        reels.findViewById(R.id.playVideo).performClick();
        assertTrue(video.isPlaying());
        reels.findViewById(R.id.pauseVideo).performClick();
        assertFalse(video.isPlaying());

        reels.findViewById(R.id.fab).performClick();
        // With no Instagram package installed, the fab only shows a toast.
        assertEquals("APp Not Found", ShadowToast.getTextOfLatestToast());
        ComponentName insta = new ComponentName("com.instagram.android", "com.instagram.MainActivity");
        shadowOf(reels.getPackageManager()).addActivityIfNotPresent(insta);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a MAIN/LAUNCHER activity for the package; after that, the fab starts exactly
        // that component.
        shadowOf(reels.getPackageManager()).addIntentFilterForActivity(insta, launcher);
        reels.findViewById(R.id.fab).performClick();
        Intent started = shadowOf(reels).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(insta, started.getComponent());
    }
}
