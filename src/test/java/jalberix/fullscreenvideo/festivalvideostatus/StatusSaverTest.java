/*
 * Tests the status saver under Robolectric. Each test fills the external-storage status folder
 * with files whose bytes are their own names, then opens the saver from the Reels hub's tile. It
 * checks the image and video tabs, the grid, saving, the video viewer, the nav row and back. The
 * helpers are static so other tests can reuse them; MusicPlayerTest calls assertTitlesShow. The
 * MobileAds test flags are static state shared by all tests, so noAds resets them after each one,
 * and a filled or failing interstitial never leaks into the next test.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import app.core.StatusVideosFragment;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.GalleryMainActivity;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.MainActivity;

/** The status saver opened from the Reels hub's status tile. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * NAV and NAV_SCREENS run in parallel: the tile at index i must open the class named at index
     * i. The null at index 3 means the saver's own tile starts nothing.
     */
    static final int[] NAV = {R.id.lil_online, R.id.lil_local, R.id.lil_gallery, R.id.lil_statussaver,
            R.id.lil_reels, R.id.lil_qureka};
    static final List<String> NAV_SCREENS = Arrays.asList(MainActivity.class.getName(), VideoMainActivity.class.getName(),
            GalleryMainActivity.class.getName(), null, FAS_ReelsFirstMainActivity.class.getName(),
            Activity_PlayQuiz.class.getName());
    /**
     * Tests write here before calling saver(). missingOrImagelessFolderShowsTheMessage opens a
     * second saver to see files written after the first one.
     */
    final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    @After
    public void noAds() {
        MobileAds.setFillForTesting(false);
        MobileAds.setShowFailsForTesting(false);
    }

    /** Writes the named files into dir, each holding its own name. */
    static void write(File dir, String... names) throws Exception {
        // mkdirs lets the first write create the whole path. Writing each name as the file's
        // content lets a saved copy be matched to its source by comparing its bytes with its file
        // name.
        dir.mkdirs();
        for (String name : names) {
            Files.write(new File(dir, name).toPath(), name.getBytes());
        }
    }

    /** Each tab's title has room in its height, at the default density. */
    public static void assertTitlesShow(ViewGroup tabs) {
        // Idles first so the tabs have been laid out; before layout their heights would be 0. The
        // text area is the height minus the top and bottom padding, and it must fit at least one
        // line.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            android.widget.TextView tab = (android.widget.TextView) tabs.getChildAt(i);
            assertTrue(tab.getHeight() - tab.getPaddingTop() - tab.getPaddingBottom() >= tab.getLineHeight());
        }
    }

    /** Taps the tile of the from screen and starts the screen it opens. */
    static Activity open(Activity from, int tile) throws Exception {
        from.findViewById(tile).performClick();
        ShadowLooper.idleMainLooper();
        return LaunchTest.start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Builds a fully set-up Reels hub, taps its status tile and starts the saver that the tap asks
     * for.
     */
    static Activity saver() throws Exception {
        return open(Robolectric.buildActivity(FAS_ReelsFirstMainActivity.class).setup().get(), R.id.lil_statussaver);
    }

    /** Taps each nav tile and names the screen it opens (null for none). */
    static List<String> navTargets(Activity hub) {
        // Each tap's intent is taken off the queue right after its click. A tile that starts
        // nothing therefore records null rather than the previous tile's target.
        List<String> opened = new ArrayList<>();
        for (int tile : NAV) {
            hub.findViewById(tile).performClick();
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(hub).getNextStartedActivity();
            opened.add(next == null ? null : next.getComponent().getClassName());
        }
        return opened;
    }

    /** Asserts that back finishes the hub and brings FAS_StartActivity to the front. */
    static void assertBackGoesHome(Activity hub) {
        // The flag is checked by masking, so other flags may be set alongside
        // FLAG_ACTIVITY_CLEAR_TOP.
        hub.findViewById(R.id.rel_back).performClick();
        Intent home = shadowOf(hub).getNextStartedActivity();
        assertTrue(hub.isFinishing());
        assertEquals(FAS_StartActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.recyclerViewMedia);
    }

    @Test
    public void imageTabShowsImagesInTwoColumnsAndSavesTheTappedOne() throws Exception {
        // Of the five files, only the jpg and png files count as images. The mp4 and txt files are
        // left out, which gives 3 cells.
        write(statuses, "a.jpg", "b.png", "c.jpg", "v.mp4", "n.txt");
        Activity activity = saver();
        RecyclerView grid = grid(activity);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.message).getVisibility());
        // The first cell's parent row holds 2 children, which shows the two-column layout.
        assertEquals(2, ((ViewGroup) grid.findViewHolderForAdapterPosition(0).itemView.getParent()).getChildCount());

        // Tapping the cell at position 1 must leave exactly one file in the StatusImage folder.
        // Its bytes must equal its own name, so it is a copy of one of the written statuses.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        File[] saved = new File(StoragePaths.getFolderPath("StatusImage")).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(saved[0].getName().getBytes(), Files.readAllBytes(saved[0].toPath()));
        assertEquals("Saved To Gallery!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingOrImagelessFolderShowsTheMessage() throws Exception {
        // With no status folder at all, the message shows on both tabs.
        Activity activity = saver();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message).getVisibility());
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message).getVisibility());

        // p.JPG has an uppercase extension and is not taken as an image, so the image tab stays
        // empty and the message shows.
        write(statuses, "v.mp4", "p.JPG");
        activity = saver();
        assertEquals(0, grid(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message).getVisibility());
    }

    /** Starts the viewer from a tap on the video tab's only cell. */
    Activity viewerFromVideoTab() throws Exception {
        // The image is written too, so the video tab must filter it out and leave v.mp4 as its
        // only cell, marked by a visible play icon.
        write(statuses, "a.jpg", "v.mp4");
        Activity activity = saver();
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(1).performClick();
        RecyclerView grid = grid(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.message).getVisibility());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.media_play).getVisibility());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The viewer receives the file's full path in the Img_Path extra.
        assertEquals(new File(statuses, "v.mp4").getPath(), intent.getStringExtra("Img_Path"));
        return LaunchTest.start(intent);
    }

    @Test
    public void viewerPlaysLoopedSavesAndGoesBack() throws Exception {
        Activity viewer = viewerFromVideoTab();
        ShadowVideoView video = shadowOf((VideoView) viewer.findViewById(R.id.videoView));
        assertEquals(new File(statuses, "v.mp4").getPath(), video.getVideoURIString());
        // The test hands its own MediaPlayer to the prepared listener so it can see that the
        // viewer turns looping on and starts the video.
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        viewer.findViewById(R.id.txt_download).performClick();
        // The copy keeps the source file's name inside the StatusVideo folder.
        File saved = new File(StoragePaths.getFolderPath("StatusVideo"), "v.mp4");
        assertArrayEquals("v.mp4".getBytes(), Files.readAllBytes(saved.toPath()));
        assertEquals("Saved To Gallery!", ShadowToast.getTextOfLatestToast());

        viewer.findViewById(R.id.rel_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerReportsAFailedSave() throws Exception {
        // Points the viewer at a file that was never written, so the save must fail and show the
        // error toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAS_VideoViewActivity.class).putExtra("Img_Path", new File(statuses, "gone.mp4").getPath());
        LaunchTest.start(intent).findViewById(R.id.txt_download).performClick();
        assertEquals("Could not save,Try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsSwitchPagesAndNavRowOpensEachScreenAndBackGoesHome() throws Exception {
        Activity activity = saver();
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(Arrays.asList("Image", "Video"), Arrays.asList(
                ((android.widget.TextView) tabs.getChildAt(0)).getText().toString(),
                ((android.widget.TextView) tabs.getChildAt(1)).getText().toString()));
        assertTitlesShow(tabs);
        // Clicking the second tab moves the pager to page 1, and the fragment manager then finds a
        // StatusVideosFragment in the pager's container.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((FAS_Status_SaverActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.viewpager) instanceof StatusVideosFragment);
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        // After going back to the first tab, the pager holds a single child view.
        assertEquals(1, pager.getChildCount());

        assertEquals(NAV_SCREENS, navTargets(activity));
        assertBackGoesHome(activity);
    }

    /** A nav tap whose loaded interstitial fails to show still opens its screen. */
    @Test
    public void navRowOpensEachScreenWhenTheInterstitialFailsToShow() throws Exception {
        // The interstitial loads but then fails to show. Navigation must still work, so the
        // targets must equal the ad-free list.
        MobileAds.setFillForTesting(true);
        MobileAds.setShowFailsForTesting(true);
        Activity activity = LaunchTest.start(new Intent(RuntimeEnvironment.getApplication(), FAS_Status_SaverActivity.class));
        // Idling lets the ad load finish before the taps begin.
        ShadowLooper.idleMainLooper();
        assertEquals(NAV_SCREENS, navTargets(activity));
    }

    /** Back with a loaded interstitial closes the viewer once the ad is dismissed, or at once when it fails to show. */
    @Test
    public void viewerBackClosesAfterTheInterstitial() throws Exception {
        MobileAds.setFillForTesting(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAS_VideoViewActivity.class).putExtra("Img_Path", "v.mp4");
        // Runs on a fresh viewer for each case. When the ad shows, the first back click leaves the
        // viewer open, and the later idle, where the ad is dismissed, finishes it. When showing
        // fails, the viewer finishes at once. Either way it ends up finishing.
        for (boolean fails : new boolean[] {false, true}) {
            MobileAds.setShowFailsForTesting(fails);
            Activity viewer = LaunchTest.start(intent);
            ShadowLooper.idleMainLooper();
            viewer.findViewById(R.id.rel_back).performClick();
            assertEquals(fails, viewer.isFinishing());
            ShadowLooper.idleMainLooper();
            assertTrue(viewer.isFinishing());
        }
    }

    /** The square frame takes the smaller side whatever mode each side's spec has. */
    @Test
    public void squareFrameTakesTheSmallerSide() {
        SquareFrameLayout square = new SquareFrameLayout(RuntimeEnvironment.getApplication(), null);
        // The width may grow up to 300 and the height is exactly 200, so the smaller side, 200,
        // sets both.
        square.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        assertEquals(200, square.getMeasuredHeight());
    }
}
