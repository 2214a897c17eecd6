/*
 * Exercises the local video screen, opened from the reels hub's local tile, against six 2048-byte
 * files under external storage with a fixed modification time and a 65-second duration. The tests
 * read rows straight from list containers and check what the screen writes to ThemePreferences:
 * viewed paths, sort order, and the popup's path, position and audio track. The floating popup
 * runs as ServiceFloating; because Robolectric does not run started services, tests build it
 * themselves after checking it was requested. Overlay permission is granted per test through
 * ShadowSettings, and one test leaves it ungranted to cover the settings redirect.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;


import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import app.core.PlaybackState;
import app.core.ThemePreferences;
import host.MediaStoreStandIn;

/** The local video player, opened from the Reels hub's local tile: videos, folders, player, popup, settings. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoTest {
    /**
     * A fixed modification time in milliseconds, so the expected date text can be formatted the
     * same way in the assertion.
     */
    private static final long DATE = 1700000000000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Gives two files in DCIM, three directly in Movies and one in Movies/Sub, so the folder
        // counts 2, 3 and 1 can be checked.
        for (String name : new String[]{"DCIM/a.mp4", "DCIM/b.mp4", "Movies/Sub/s.mp4", "Movies/m1.mp4",
                "Movies/m2.mp4", "Movies/m3.mp4"}) {
            File file = new File(root, name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[2048]);
            // setLastModified gives every file the same DATE, so each row's date text matches one
            // expected string.
            file.setLastModified(DATE);
            // 65000 ms is 65 seconds, which the rows show as "1:05". The metadata is keyed by the
            // file path that the player's retriever is given.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()), METADATA_KEY_DURATION, "65000");
        }
    }

    private Activity openLocal() throws Exception {
        // The hub is built directly, then its local tile's Intent is launched; idling lets the
        // screen's media query and list binding finish.
        Activity hub = LaunchTest.start(new Intent(app, FAS_ReelsFirstMainActivity.class));
        hub.findViewById(R.id.lil_local).performClick();
        Activity main = LaunchTest.start(shadowOf(hub).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static ViewGroup rows(Activity activity, int listId) {
        // The given id names a container whose first child holds the rows. Row index equals
        // adapter position only while every row is laid out.
        return (ViewGroup) ((ViewGroup) activity.findViewById(listId)).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The folder rows as "name count[ NEW]" joined by "|". */
    private static String folders(Activity main) {
        ViewGroup rows = rows(main, R.id.recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A folder row's NEW mark is read from txt_newtab visibility; any value other than
            // VISIBLE counts as not new.
            out.add(text(row, R.id.txt_folder_name) + " " + text(row, R.id.txt_folder_video_no)
                    + (row.findViewById(R.id.txt_newtab).getVisibility() == View.VISIBLE ? " NEW" : ""));
        }
        return String.join("|", out);
    }

    @Test
    public void videosListEveryVideoWithAdSlotAndTapPlaysMarksViewedAndRefreshes() throws Exception {
        Activity main = openLocal();
        ViewGroup rows = rows(main, R.id.recycler_view);
        // Six videos plus one ad slot make 7 rows. The slot sits at index 5, so m3.mp4 moves to
        // index 6.
        assertEquals(7, rows.getChildCount());
        View first = rows.getChildAt(0);
        assertEquals("a.mp4", text(first, R.id.txt_video_name));
        assertEquals("1:05", text(first, R.id.txt_video_duration));
        // formatFileSize is locale- and context-dependent, so the expected text is built with the
        // same call rather than written out.
        assertEquals(Formatter.formatFileSize(main, 2048), text(first, R.id.txt_video_size));
        // The pattern has two spaces between date and time and a 12-hour clock with an AM/PM
        // marker.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy  hh:mm a").format(new Date(DATE)), text(first, R.id.txt_video_date));
        assertNull(rows.getChildAt(5).findViewById(R.id.txt_video_name));
        // With no ad filled the slot is GONE and has no video name view.
        assertEquals(View.GONE, rows.getChildAt(5).getVisibility());
        assertEquals("m3.mp4", text(rows.getChildAt(6), R.id.txt_video_name));

        first.performClick();
        // The player is started for a result, and the tapped path travels in EXTRA_PATH.
        Intent play = shadowOf(main).getNextStartedActivityForResult().intent;
        String path = new File(root, "DCIM/a.mp4").getPath();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(path, play.getStringExtra(VideoPlayerActivity.EXTRA_PATH));
        // The path is stored as viewed at tap time, yet the row still shows NEW until the list
        // rebinds.
        assertEquals(List.of(path), new ThemePreferences(main).getViewedPaths());
        assertEquals(View.VISIBLE, first.findViewById(R.id.txt_video_new).getVisibility());
        // Even a cancelled result makes the screen rebuild its list. After that the viewed first
        // row loses its NEW mark and the untouched second row keeps it.
        shadowOf(main).receiveResult(play, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, rows(main, R.id.recycler_view).getChildAt(0).findViewById(R.id.txt_video_new).getVisibility());
        assertEquals(View.VISIBLE, rows(main, R.id.recycler_view).getChildAt(1).findViewById(R.id.txt_video_new).getVisibility());
    }

    @Test
    public void foldersCountSearchSortOpenAndNewMark() throws Exception {
        Activity main = openLocal();
        // Tapping the first video marks a.mp4 viewed before the folders tab opens. DCIM still
        // shows NEW below because b.mp4 in it has not been viewed.
        rows(main, R.id.recycler_view).getChildAt(0).performClick();
        main.findViewById(R.id.tab_folders).performClick();
        ShadowLooper.idleMainLooper();
        // Movies counts 3, not 4: only the files directly inside a folder are counted, and Sub is
        // listed as its own folder.
        assertEquals("DCIM 2 items NEW|Movies 3 items NEW|Sub 1 items NEW", folders(main));
        EditText search = main.findViewById(R.id.edt_search);
        // Matching ignores case and uses the folder path. "MOVIES/" matches only Sub, whose path
        // continues past "Movies/"; the Movies folder's own path has no trailing slash.
        search.setText("MOVIES/");
        assertEquals("Sub 1 items NEW", folders(main));
        search.setText("");

        TextView sort = main.findViewById(R.id.btn_sort);
        // The first tap sorts by name descending: Sub, Movies, DCIM.
        sort.performClick();
        assertEquals("Sub 1 items NEW|Movies 3 items NEW|DCIM 2 items NEW", folders(main));
        sort.performClick();
        // The second tap stores sort order 4 and relabels the button as count ascending.
        assertEquals(4, new ThemePreferences(main).getSortOrder());
        assertEquals(main.getString(R.string.sort_count_asc), sort.getText().toString());
        // The tab is reopened and the looper idled before reading, so the list is rebuilt under
        // the stored order: 1, 2, 3 items.
        main.findViewById(R.id.tab_folders).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Sub 1 items NEW|DCIM 2 items NEW|Movies 3 items NEW", folders(main));

        // Row 2 is now Movies, whose three videos open in a folder list that replaces the video
        // header.
        rows(main, R.id.recycler_view).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.findViewById(R.id.video_header).getVisibility());
        ViewGroup videos = rows(main, R.id.folder_video_list);
        assertEquals(3, videos.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("m" + (i + 1) + ".mp4", text(videos.getChildAt(i), R.id.txt_video_name));
            assertEquals("1:05", text(videos.getChildAt(i), R.id.txt_video_duration));
            // Clicking all three videos marks every file in Movies viewed; this is what removes
            // the folder's NEW mark after going back.
            videos.getChildAt(i).performClick();
        }
        // Back closes the folder view instead of leaving the screen: the header returns and the
        // folder list is removed from the hierarchy.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.video_header).getVisibility());
        assertNull(main.findViewById(R.id.folder_video_list));
        // Only Movies drops NEW, because all of its files are viewed. Sub and DCIM still contain
        // unviewed files.
        assertEquals("Sub 1 items NEW|DCIM 2 items NEW|Movies 3 items", folders(main));
    }

    private static Activity openPlayer(Activity main, int row) throws Exception {
        rows(main, R.id.recycler_view).getChildAt(row).performClick();
        // The tapped row's player Intent is launched as a real activity, so its VideoView receives
        // the path.
        return LaunchTest.start(shadowOf(main).getNextStartedActivityForResult().intent);
    }

    /** The video that the newest popup window shows. */
    private static VideoView overlay(ServiceController<ServiceFloating> popup) {
        // The shadow window manager keeps views in the order they were added, so the last one is
        // the newest popup.
        ShadowWindowManagerImpl windows = Shadow.extract(popup.get().getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        // The cast works because the popup adds its VideoView itself as the window's view.
        return (VideoView) views.get(views.size() - 1);
    }

    @Test
    public void playerPopupDragsDoubleTapReopensAndCloseBroadcasts() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Activity main = openLocal();
        // Row 3 is Movies/m1.mp4 in the video list order.
        Activity player = openPlayer(main, 3);
        String path = new File(root, "Movies/m1.mp4").getPath();
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(path, shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        video.seekTo(4000);
        // Opening the popup finishes the player and stores path, position and audio track 0, which
        // the service reads back.
        player.findViewById(R.id.btn_popup).performClick();
        assertTrue(player.isFinishing());
        ThemePreferences prefs = new ThemePreferences(player);
        assertEquals(path, prefs.getVideoPath());
        assertEquals(4000, prefs.getPlaybackPosition());
        assertEquals(0, prefs.getAudioTrackIndex());
        // Only the start request is recorded; the service is created by hand on the next line.
        assertEquals(ServiceFloating.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ServiceController<ServiceFloating> popup = Robolectric.buildService(ServiceFloating.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(popup.get().getSystemService(Context.WINDOW_SERVICE));
        VideoView overlay = overlay(popup);
        assertEquals(path, shadowOf(overlay).getVideoURIString());
        // The overlay resumes from the 4000 ms stored when the popup opened.
        assertEquals(4000, overlay.getCurrentPosition());
        // Moves the clock forward before the touches. touch stamps events with the current uptime,
        // so both ACTION_DOWN events below share one timestamp, 0 ms apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        touch(overlay, MotionEvent.ACTION_DOWN, 500, 500);
        // A drag of (560-500, 530-500) moves the window from the origin to x 60, y 30.
        touch(overlay, MotionEvent.ACTION_MOVE, 560, 530);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        assertEquals(60, params.x);
        assertEquals(30, params.y);
        // A second ACTION_DOWN at the same timestamp counts as a double tap. It stops the service,
        // keeps 4000 in PlaybackState and reopens the player at the same path and position.
        touch(overlay, MotionEvent.ACTION_DOWN, 560, 530);
        assertTrue(shadowOf(popup.get()).isStoppedBySelf());
        assertEquals(4000, PlaybackState.position);
        Activity reopened = LaunchTest.start(shadowOf(app).getNextStartedActivity());
        VideoView again = reopened.findViewById(R.id.video_view);
        assertEquals(path, shadowOf(again).getVideoPath());
        assertEquals(4000, again.getCurrentPosition());

        // Destroying the service removes its window view and sends a broadcast that resolves to
        // MyReceiver.
        popup.destroy();
        assertFalse(windows.getViews().contains(overlay));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(MyReceiver.class.getName(), app.getPackageManager()
                .queryBroadcastReceivers(sent.get(sent.size() - 1), 0).get(0).activityInfo.name);
    }

    @Test
    public void secondPopupRestartsTheServiceWithItsOwnVideo() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Activity main = openLocal();
        // The first popup plays m1; its service is then created and left running.
        openPlayer(main, 3).findViewById(R.id.btn_popup).performClick();
        ServiceController<ServiceFloating> first = Robolectric.buildService(ServiceFloating.class).create();
        // Row 4 is m2, played to 7000 ms before the second popup opens.
        Activity player = openPlayer(main, 4);
        ((VideoView) player.findViewById(R.id.video_view)).seekTo(7000);
        player.findViewById(R.id.btn_popup).performClick();
        // The second popup stops the running service before requesting a new one, so two overlays
        // never play at once.
        assertEquals(ServiceFloating.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        first.destroy();
        // The newly created service reads the latest stored values, so it shows m2 at 7000 and not
        // m1.
        VideoView overlay = overlay(Robolectric.buildService(ServiceFloating.class).create());
        assertEquals(new File(root, "Movies/m2.mp4").getPath(), shadowOf(overlay).getVideoURIString());
        assertEquals(7000, overlay.getCurrentPosition());
    }

    @Test
    public void popupWithoutOverlayGrantOpensThatSettingAndKeepsPlaying() throws Exception {
        // Overlay permission is not granted in this test, so the popup must take the permission
        // path.
        Activity player = openPlayer(openLocal(), 3);
        player.findViewById(R.id.btn_popup).performClick();
        Intent grant = shadowOf(player).getNextStartedActivity();
        // The settings Intent targets this package through a "package:" URI, so the system opens
        // this app's overlay setting.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, grant.getAction());
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
        // The player stays open and no service starts; playback continues while the user decides.
        assertFalse(player.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, with no meta keys pressed.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void settingsOpensAndItsBackReturnsHere() throws Exception {
        Activity main = openLocal();
        main.findViewById(R.id.btn_settings).performClick();
        Activity settings = LaunchTest.start(shadowOf(main).getNextStartedActivity());
        assertEquals(SettingActivity.class, settings.getClass());
        settings.findViewById(R.id.back).performClick();
        // The settings back button explicitly starts VideoMainActivity instead of only finishing.
        assertEquals(VideoMainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
