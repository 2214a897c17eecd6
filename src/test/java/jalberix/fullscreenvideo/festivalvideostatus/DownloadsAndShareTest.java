/*
 * Drives the hub's my-video tile into the downloads grid and from there into the share screen,
 * using files written into the SAXReelsVDownloader folder on external storage. Two shadows shape
 * the environment: Scanner answers every media scan at once with a fixed media-store Uri, and
 * Retriever counts metadata retriever releases in a static counter that setUp resets. Durations
 * are registered per file with ShadowMediaMetadataRetriever, and the text file gets none.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.core.VideoItem;

/** My downloads (from the hub's "my video" tile) and the share screen it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DownloadsAndShareTest.Scanner.class, DownloadsAndShareTest.Retriever.class})
public class DownloadsAndShareTest {
    private File older;
    private File newer;

    /** The media scanner reports the scanned file under a media-store address. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context c, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener l) {
            // Calls the listener synchronously with the first path, so work that waits on the scan
            // result goes on within the same click. The fixed Uri is what the More chooser check
            // expects.
            l.onScanCompleted(paths[0], Uri.parse("content://media/external/video/media/7"));
        }
    }

    /** Counts the metadata retrievers released. */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        /**
         * The counter is static and shared across tests, so setUp must zero it before each run.
         */
        static int released;

        @Implementation
        protected void release() {
            released++;
        }
    }

    @Before
    public void setUp() throws Exception {
        Retriever.released = 0;
        File dir = new File(Environment.getExternalStorageDirectory(), "SAXReelsVDownloader");
        dir.mkdirs();
        // The three files are: older, modified at 1_600_000_000_000 ms with a 65000 ms length;
        // newer, at 1_700_000_000_000 ms with 5000 ms; and notes.txt, newest of all but with no
        // duration metadata.
        older = video(dir, "older.mp4", 1_600_000_000_000L, "65000");
        newer = video(dir, "Diwali lights 01.mp4", 1_700_000_000_000L, "5000");
        video(dir, "notes.txt", 1_800_000_000_000L, null);
    }

    private static File video(File dir, String name, long time, String duration) throws Exception {
        File f = new File(dir, name);
        // Each file's bytes are its own name, so the share test can tell files apart by content
        // when it reads back the shared stream.
        Files.write(f.toPath(), name.getBytes());
        f.setLastModified(time);
        if (duration != null) {
            // Metadata is keyed by a data source built from the file Uri. A null duration
            // registers nothing for that file.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(f)),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        }
        return f;
    }

    private Activity openDownloads() throws Exception {
        Activity hub = Robolectric.buildActivity(FAS_ReelsFirstMainActivity.class).setup().get();
        hub.findViewById(R.id.lin_my_video).performClick();
        Activity downloads = LaunchTest.start(shadowOf(hub).getNextStartedActivity());
        GridView grid = downloads.findViewById(R.id.gv_my_video);
        // The adapter appears after background loading. The loop polls up to 200 times at 50 ms,
        // about 10 s, and drains the main looper each round so posted results are applied.
        for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return downloads;
    }

    private static Intent tap(Activity downloads, int position) {
        GridView grid = downloads.findViewById(R.id.gv_my_video);
        // A null view is passed, and the position doubles as the row id.
        grid.performItemClick(null, position, position);
        return shadowOf(downloads).getNextStartedActivity();
    }

    /** Videos with a duration are listed newest first with m:ss; a tap opens the share screen for that file. */
    @Test
    public void myDownloadsListsNewestFirstAndOpensShare() throws Exception {
        Activity downloads = openDownloads();
        GridView grid = downloads.findViewById(R.id.gv_my_video);
        // Only the two files with a duration are listed, and notes.txt is left out.
        assertEquals(2, grid.getAdapter().getCount());
        // Three releases match the three files in the folder, notes.txt included.
        assertEquals(3, Retriever.released);
        assertEquals(newer.getAbsolutePath(), ((VideoItem) grid.getAdapter().getItem(0)).getPath());
        assertEquals(older.getAbsolutePath(), ((VideoItem) grid.getAdapter().getItem(1)).getPath());
        TextView duration = grid.getAdapter().getView(1, null, grid).findViewById(R.id.video_duration);
        // Row 1 is older: 65000 ms is 65 s, which shows as 1:05.
        assertEquals("1:05", duration.getText().toString());

        Intent open = tap(downloads, 1);
        assertEquals(FAS_Share_VideoStatus.class.getName(), open.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), open.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Loops the file; each app shares it through the FileProvider when installed and online, else toasts; More and Done/back. */
    @Test
    public void shareScreenPlaysAndShares() throws Exception {
        Activity downloads = openDownloads();
        // Row 0 is the newer file, so the share screen plays and sends newer.
        FAS_Share_VideoStatus share = (FAS_Share_VideoStatus) LaunchTest.start(tap(downloads, 0));
        VideoView player = (VideoView) share.videoView.getChildAt(0);
        assertEquals(newer.getAbsolutePath(), shadowOf(player).getVideoPath());
        MediaPlayer mp = new MediaPlayer();
        // Fires the prepared callback by hand with a fresh player to check that the screen turns
        // on looping and starts playback.
        shadowOf(player).getOnPreparedListener().onPrepared(mp);
        assertTrue(mp.isLooping());
        assertTrue(player.isPlaying());

        ConnectivityManager cm = (ConnectivityManager) share.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the default network so it can be restored after each offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        String[][] apps = {{"com.facebook.katana", "Facebook"}, {"com.instagram.android", "Instagram"},
                {"com.twitter.android", "Twitter"}, {"com.whatsapp", "Whatsapp"}};
        int[] buttons = {R.id.lin_facebook, R.id.lin_insta, R.id.lin_twitter, R.id.lin_whatsapp};
        // Each of the four apps gets three clicks: absent while online, installed while offline,
        // then installed and online.
        for (int i = 0; i < apps.length; i++) {
            String[] app = apps[i];
            int button = buttons[i];
            share.findViewById(button).performClick();
            assertEquals(app[1] + " application is not installed.", ShadowToast.getTextOfLatestToast());

            PackageInfo pkg = new PackageInfo();
            pkg.packageName = app[0];
            pkg.applicationInfo = new ApplicationInfo();
            pkg.applicationInfo.packageName = app[0];
            shadowOf(share.getPackageManager()).installPackage(pkg);
            ResolveInfo target = new ResolveInfo();
            target.activityInfo = new ActivityInfo();
            target.activityInfo.name = app[0] + ".ShareActivity";
            target.activityInfo.packageName = app[0];
            target.activityInfo.applicationInfo = pkg.applicationInfo;
            shadowOf(share.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("video/*"), target);
            shadowOf(cm).setActiveNetworkInfo(null);
            share.findViewById(button).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Internet Connection.."));

            shadowOf(cm).setActiveNetworkInfo(online);
            share.findViewById(button).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(new ComponentName(app[0], app[0] + ".ShareActivity"), sent.getComponent());
            // App buttons send a content Uri from the app's FileProvider, not the scanner's
            // media-store Uri. Reading it must give newer's exact bytes, and its type must be
            // video/mp4.
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("jalberix.fullscreenvideo.festivalvideostatus.provider", stream.getAuthority());
            try (InputStream in = share.getContentResolver().openInputStream(stream)) {
                assertArrayEquals(Files.readAllBytes(newer.toPath()), in.readAllBytes());
            }
            assertEquals("video/mp4", share.getContentResolver().getType(stream));
        }

        // More goes through the media scan instead: the chooser's inner send intent carries the
        // Uri that the Scanner shadow returned. The chooser's title is the file path.
        share.findViewById(R.id.lin_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(newer.getAbsolutePath(), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://media/external/video/media/7"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Done and back both finish the screen and start FAS_StartActivity. Back is clicked while
        // the screen is already finishing and still starts it.
        for (int id : new int[] {R.id.rel_done, R.id.rel_back}) {
            share.findViewById(id).performClick();
            assertTrue(share.isFinishing());
            assertEquals(FAS_StartActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
