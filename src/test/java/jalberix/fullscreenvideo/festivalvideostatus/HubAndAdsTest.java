/*
 * Drives the hub screen in Robolectric and checks which activity each tap starts, with and without
 * interstitial ad fill. The hub is reached the way a user reaches it, from the start screen's
 * Start button. The shared tap helper encodes the interstitial contract: with fill, a click starts
 * nothing until the main looper runs the ad's dismissal, and then exactly one screen starts. Two
 * more tests put NativeAdAdapter around FolderAdapter and check how VideoListAdapter mixes ad rows
 * with video positions. Ad fill is switched on per test and always reset afterwards, so test order
 * does not matter.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.FolderInfo;
import host.MediaStoreStandIn;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.GalleryMainActivity;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.MainActivity;

/** Reels hub navigation, the interstitial paths of the hub screens and the native-ad rows. */
@RunWith(RobolectricTestRunner.class)
public class HubAndAdsTest {
    /**
     * Parallel to HUB_SCREENS: the tile at index i must open the class at index i, so both arrays
     * need the same length and order.
     */
    private static final int[] HUB_TILES = {R.id.lin_all_video, R.id.lin_my_video, R.id.lil_online, R.id.lil_local,
            R.id.lil_gallery, R.id.lil_statussaver, R.id.lil_qureka};
    /**
     * Index 4 is GalleryMainActivity and index 5 is FAS_Status_SaverActivity; the interstitial
     * test relies on these positions when it reopens those screens from the returned Intents.
     */
    private static final Class<?>[] HUB_SCREENS = {FAS_ReelsActivity.class, FAS_MyDownloadActivity.class, MainActivity.class,
            VideoMainActivity.class, GalleryMainActivity.class, FAS_Status_SaverActivity.class, Activity_PlayQuiz.class};

    /**
     * Runs before every test, so screens that read media find a provider under the "media"
     * authority and already hold the read permission.
     */
    @Before
    public void media() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // The permission is granted on the application, so every activity built afterwards in the
        // same test sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Turns fill off after each test, so a test that enabled it cannot make later non-ad taps wait
     * for an interstitial.
     */
    @After
    public void noFill() {
        MobileAds.setFillForTesting(false);
    }

    /** The hub as the start screen's Start button opens it, its ad loads answered. */
    private static Activity hub() throws Exception {
        // Both screens are built through LaunchTest.start, which runs the full create-to-resume
        // lifecycle and prints the visible texts of each screen.
        Activity start = LaunchTest.start(new Intent(RuntimeEnvironment.getApplication(), FAS_StartActivity.class));
        start.findViewById(R.id.btn_start).performClick();
        // getNextStartedActivity also consumes the Intent, so later checks on the start screen see
        // only what happens after this.
        Activity hub = LaunchTest.start(shadowOf(start).getNextStartedActivity());
        // Lets the hub's queued main-thread work, including its ad loads, finish before any tile
        // is tapped.
        ShadowLooper.idleMainLooper();
        return hub;
    }

    /** Taps each view and checks the screen it opens: at once, or when the interstitial it shows is dismissed. */
    private static List<Intent> tap(Activity screen, boolean ad, int[] ids, Class<?>... screens) {
        List<Intent> opened = new ArrayList<>();
        // ids and screens are read by the same index, so screens must have at least as many
        // entries as ids.
        for (int i = 0; i < ids.length; i++) {
            screen.findViewById(ids[i]).performClick();
            if (ad) {
                // With fill, the click only shows the interstitial and must start nothing yet;
                // idling the looper then runs the dismissal that starts the screen.
                assertNull(shadowOf(screen).getNextStartedActivity());
                ShadowLooper.idleMainLooper();
            }
            // A tap that starts nothing leaves next null, and the line below fails with a
            // NullPointerException rather than an assertion message.
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The started Intents are returned so callers can build the opened screens and keep
            // tapping inside them.
            opened.add(next);
        }
        return opened;
    }

    @Test
    public void hubTilesOpenTheirScreensAndBackGoesToStart() throws Exception {
        Activity hub = hub();
        // Each opened Intent is also launched, so every target screen must get through create,
        // start and resume without throwing.
        for (Intent intent : tap(hub, false, HUB_TILES, HUB_SCREENS)) {
            LaunchTest.start(intent);
        }
        // The hub's own reels tile starts nothing, because the hub is already the reels screen.
        hub.findViewById(R.id.lil_reels).performClick();
        assertNull(shadowOf(hub).getNextStartedActivity());
        Intent back = tap(hub, false, new int[] {R.id.rel_back}, FAS_StartActivity.class).get(0);
        // The back button's Intent must carry FLAG_ACTIVITY_CLEAR_TOP, so returning to the start
        // screen clears the screens above it instead of stacking a new copy.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The system back key finishes the hub and also explicitly starts the start screen, as the
        // next two assertions show.
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
        assertEquals(FAS_StartActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAdFillEachNavTileShowsTheInterstitialThenOpensItsScreen() throws Exception {
        MobileAds.setFillForTesting(true);
        List<Intent> opened = tap(hub(), true, HUB_TILES, HUB_SCREENS);
        // opened.get(5) is the status saver screen; idling lets its own ad load finish before it
        // is tapped.
        Activity saver = LaunchTest.start(opened.get(5));
        ShadowLooper.idleMainLooper();
        // From the saver screen the reels tile opens FAS_ReelsFirstMainActivity, the hub itself,
        // not the downloader that the hub's first tile opens.
        tap(saver, true, new int[] {R.id.lil_online, R.id.lil_local, R.id.lil_gallery, R.id.lil_reels, R.id.lil_qureka},
                MainActivity.class, VideoMainActivity.class, GalleryMainActivity.class, FAS_ReelsFirstMainActivity.class, Activity_PlayQuiz.class);
        // opened.get(4) is the gallery screen, checked the same way with the saver tile in place
        // of its own.
        Activity gallery = LaunchTest.start(opened.get(4));
        ShadowLooper.idleMainLooper();
        tap(gallery, true, new int[] {R.id.lil_online, R.id.lil_local, R.id.lil_statussaver, R.id.lil_reels, R.id.lil_qureka},
                MainActivity.class, VideoMainActivity.class, FAS_Status_SaverActivity.class, FAS_ReelsFirstMainActivity.class, Activity_PlayQuiz.class);
    }

    /** Each row's folder name, "-" for a hidden ad row, or the ad's headline. */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list must be short enough for every row to be bound.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.txt_folder_name);
            TextView ad = row.findViewById(R.id.ad_headline);
            // A row with a folder name is a folder row. Any other row is an ad row: "-" while it
            // is not visible, its headline once it is.
            out.append(name != null ? name.getText() : row.getVisibility() != View.VISIBLE ? "-" : ad.getText()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void nativeAdRowsFollowEveryNItemsAndBindTheWrappedPositions() {
        MobileAds.setFillForTesting(true);
        // A plain host activity is enough here, because the adapters are built and attached by
        // hand.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<FolderInfo> folders = new ArrayList<>();
        // The names are given out of order on purpose; the first assertion shows the rows come out
        // in name order a to e.
        for (String name : new String[] {"e", "c", "a", "d", "b"}) {
            folders.add(new FolderInfo("/x/" + name, "1"));
        }
        FolderAdapter folderAdapter = new FolderAdapter(activity, activity, folders);
        RecyclerView list = new RecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // An interval of 2 puts an ad row after every two items. With five folders that gives a b
        // ad c d ad e: seven rows, with ads at positions 2 and 5.
        list.setAdapter(NativeAdAdapter.Builder.create("", folderAdapter).setInterval(2).build());
        activity.setContentView(list);
        // Before the looper runs, no ad has loaded, so both ad rows are hidden and read as "-".
        assertEquals("a b - c d - e", rows(list));
        ShadowLooper.idleMainLooper();
        // After the looper runs, the filled test ad binds into both ad rows; the folder rows
        // around them stay at the same wrapped positions.
        assertEquals("a b Test ad c d Test ad e", rows(list));
        // Filtering to one folder leaves a single item, fewer than the interval, so no ad row
        // remains.
        folderAdapter.filter("/x/d");
        assertEquals("d", rows(list));
    }

    @Test
    public void videoListAdapterShowsEveryVideoOnceBetweenAdRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the clicked position; -1 means no click
        // happened yet.
        final int[] clicked = {-1};
        VideoListAdapter adapter = new VideoListAdapter(activity,
                new ArrayList<>(Collections.nCopies(14, R.drawable.icon128)), (view, position) -> clicked[0] = position);
        RecyclerView list = new RecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        List<Integer> shown = new ArrayList<>();
        List<Integer> ads = new ArrayList<>();
        // View type 0 marks a video row, which is mapped back to its list index through
        // getVideoIndex. Any other type is an ad row, recorded by its adapter position.
        for (int p = 0; p < adapter.getItemCount(); p++) {
            (adapter.getItemViewType(p) == 0 ? shown : ads).add(adapter.getItemViewType(p) == 0 ? adapter.getVideoIndex(p) : p);
        }
        // Every one of the 14 videos must appear exactly once and in order, so ad rows never hide
        // or repeat a video.
        assertEquals(IntStream.range(0, 14).boxed().collect(Collectors.toList()), shown);
        // With 14 videos there are 17 rows: videos 0-4 at positions 0-4, an ad at 5, videos 5-8 at
        // 6-9, an ad at 10, videos 9-12 at 11-14, an ad at 15 and video 13 at 16.
        assertEquals(List.of(5, 10, 15), ads);
        // Position 6 is the first row after the ad at 5, so its click must report a position that
        // maps to video 5.
        list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.llMain).performClick();
        assertEquals(5, adapter.getVideoIndex(clicked[0]));
        // Five videos with a null listener give exactly five rows, so no trailing ad row follows a
        // full first group.
        assertEquals(5, new VideoListAdapter(activity, new ArrayList<>(Collections.nCopies(5, 0)), null).getItemCount());
    }
}
