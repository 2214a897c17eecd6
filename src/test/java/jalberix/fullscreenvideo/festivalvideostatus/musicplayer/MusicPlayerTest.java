/*
 * Tests the music player reached from the Reels hub. The setup builds a small library: five
 * visible mp3 files and one in a folder listed under blacklisted_folders. Each file gets retriever
 * metadata and player media info so both listing and playback know its length. open starts
 * MainActivity through the hub's music tile and stores its controller so closeMusic can destroy
 * it. The tests drive tabs, the toolbar menu, search, list rows, the now-playing bar, the player
 * dialog and the queue dialog, and check the shared MusicPlayer's queue and state. Time advances
 * through ShadowLooper so song ends and progress ticks happen on demand. The last tests call
 * MusicPlayer, SongsViewModel and AlbumSorter directly.
 */
package jalberix.fullscreenvideo.festivalvideostatus.musicplayer;

import static android.media.MediaMetadataRetriever.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Album;
import app.core.AlbumSorter;
import app.core.Song;
import app.core.SongLoader;
import app.core.SongsViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jalberix.fullscreenvideo.festivalvideostatus.FAS_ReelsFirstMainActivity;
import jalberix.fullscreenvideo.festivalvideostatus.FAS_StartActivity;
import jalberix.fullscreenvideo.festivalvideostatus.R;
import jalberix.fullscreenvideo.festivalvideostatus.StatusSaverTest;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.activities.SelectedAlbumActivity;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.activities.SelectedArtistActivity;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.player.MusicPlayer;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.player.PlayerListener;

import org.junit.After;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import host.MediaStoreStandIn;

/** The music player reached from the Reels hub's music tile. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void addMusic() throws Exception {
        // The library works out as follows. Album One holds Alpha 20 s, Beta 10 s and Psi 1 s (3
        // songs, 31 s). Album Two holds Gamma 5 s, and album Zed holds Omega 60 s. Ann has 1 album
        // and 3 songs; Bob has 2 albums and 2 songs. The last argument orders the files by date,
        // from Alpha (1000, oldest) to Omega (5000, newest).
        add("Music/a.mp3", "Alpha", "Ann", "One", 20000, 1000);
        add("Music/b.mp3", "Beta", "Ann", "One", 10000, 3000);
        add("Music/p.mp3", "Psi", "Ann", "One", 1000, 4000);
        add("Music/x/g.mp3", "Gamma", "Bob", "Two", 5000, 2000);
        add("Music/x/o.mp3", "Omega", "Bob", "Zed", 60000, 5000);
        // Delta lies in Hidden, whose path goes into the blacklisted_folders preference, so no
        // list ever shows Delta, artist Cid or album Three.
        File hidden = add("Hidden/d.mp3", "Delta", "Cid", "Three", 1000, 6000).getParentFile();
        // The provider is registered only after every file exists.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // commit writes the set synchronously, before any screen reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putStringSet("blacklisted_folders", Collections.singleton(hidden.getPath())).commit();
    }

    private static File add(String path, String title, String artist, String album, int ms, long date) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        f.createNewFile();
        // setLastModified takes milliseconds, so the date in seconds is multiplied by 1000.
        f.setLastModified(date * 1000);
        DataSource ds = DataSource.toDataSource(f.getPath());
        ShadowMediaMetadataRetriever.addMetadata(ds, METADATA_KEY_TITLE, title);
        ShadowMediaMetadataRetriever.addMetadata(ds, METADATA_KEY_ARTIST, artist);
        ShadowMediaMetadataRetriever.addMetadata(ds, METADATA_KEY_ALBUM, album);
        // The duration is given both as retriever metadata (a string) and as player media info, so
        // the lengths shown in lists match the player's own timing.
        ShadowMediaMetadataRetriever.addMetadata(ds, METADATA_KEY_DURATION, "" + ms);
        ShadowMediaPlayer.addMediaInfo(ds, new ShadowMediaPlayer.MediaInfo(ms, 0));
        return f;
    }

    /** Closes the last music screen opened, which releases the shared player. */
    @After
    public void closeMusic() {
        // mainScreen stays null when a test never opened a screen.
        if (mainScreen != null) {
            mainScreen.destroy();
        }
    }

    /** Opens the music screen from the hub's music tile, on the given tab. */
    private MainActivity open(int tab) {
        // lil_online is the music tile. The controller is kept in mainScreen so closeMusic
        // destroys it. Clicking a tab child switches the pager, and idling lets that page's list
        // fill.
        Activity hub = Robolectric.buildActivity(FAS_ReelsFirstMainActivity.class).setup().get();
        hub.findViewById(R.id.lil_online).performClick();
        mainScreen = Robolectric.buildActivity(MainActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        MainActivity a = mainScreen.get();
        ((ViewGroup) a.findViewById(R.id.music_tabs)).getChildAt(tab).performClick();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Loads the target class by the intent's component name, so any started screen can be built
     * and set up. A missing class fails the test as an AssertionError.
     */
    private static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Joins the rows with ", " in the form "title (subtitle)". Rows without item_title are
     * skipped, and a row without a subtitle adds only its title. Every position must already have
     * a bound view holder, so the whole list must be laid out.
     */
    private static String rows(View parent, int list) {
        RecyclerView rv = parent.findViewById(list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            TextView title = row.findViewById(R.id.item_title), under = row.findViewById(R.id.item_subtitle);
            if (title != null) {
                b.append(b.length() > 0 ? ", " : "").append(title.getText());
                b.append(under == null ? "" : " (" + under.getText() + ")");
            }
        }
        return b.toString();
    }

    private static void tap(View parent, int list, int position) {
        ((RecyclerView) parent.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Menu menu(Activity a) {
        return ((Toolbar) a.findViewById(R.id.search_toolbar)).getMenu();
    }

    private static void pick(Activity a, int item) {
        // Runs the item as if the user selected it; idling lets the re-sorted list bind.
        menu(a).performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    private static void search(Activity a, String query) {
        // Expands the search item first, then sets the query without submitting it, so the
        // filtering comes from the text change alone.
        pick(a, R.id.search);
        ((SearchView) menu(a).findItem(R.id.search).getActionView()).setQuery(query, false);
    }

    private static String titles(List<Song> songs) {
        StringBuilder b = new StringBuilder();
        for (Song s : songs) {
            b.append(b.length() > 0 ? ", " : "").append(s.title);
        }
        return b.toString();
    }

    /**
     * Returns the first view under the pager whose content description contains Back.
     */
    private static View back(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(R.id.music_pager).findViewsWithText(found, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    @Test
    public void songsSortSearchShuffleAndTap() {
        MainActivity a = open(0);
        StatusSaverTest.assertTitlesShow(a.findViewById(R.id.music_tabs));
        View root = a.findViewById(R.id.music_pager);
        // The default order is ascending by title, and each subtitle reads artist • album.
        assertEquals("Alpha (Ann • One), Beta (Ann • One), Gamma (Bob • Two), Omega (Bob • Zed), Psi (Ann • One)",
                rows(root, R.id.songs_layout));
        pick(a, R.id.menu_sort_dec);
        assertEquals("Psi", rows(root, R.id.songs_layout).split(" \\(")[0]);
        pick(a, R.id.menu_newest_first);
        // Newest first follows the dates: Omega 5000, Psi 4000, Beta 3000, Gamma 2000, Alpha 1000.
        assertTrue(rows(root, R.id.songs_layout).matches("Omega.*Psi.*Beta.*Gamma.*Alpha.*"));
        pick(a, R.id.menu_oldest_first);
        assertTrue(rows(root, R.id.songs_layout).matches("Alpha.*Gamma.*Beta.*Psi.*Omega.*"));
        pick(a, R.id.menu_sort_asc);
        assertTrue(rows(root, R.id.songs_layout).matches("Alpha.*Beta.*Gamma.*Omega.*Psi.*"));
        // mm matches only Gamma, and a matches every title except Psi.
        search(a, "mm");
        assertEquals("Gamma (Bob • Two)", rows(root, R.id.songs_layout));
        search(a, "a");
        assertTrue(rows(root, R.id.songs_layout).matches("Alpha.*Beta.*Gamma.*Omega.*"));

        // Shuffle on the filtered list queues just the four songs shown, in list order, sets the
        // shuffle flag and starts playing.
        a.findViewById(R.id.shuffle_button).performClick();
        assertTrue(a.player.getPlaybackSettings().isShuffle());
        assertEquals("Alpha, Beta, Gamma, Omega", titles(a.player.getPlaybackSettings().getQueue()));
        assertTrue(a.player.isPlaying());

        // Tapping position 2 of the filtered list queues from Gamma to the end of the list, which
        // gives Gamma, Omega.
        tap(root, R.id.songs_layout, 2);
        assertEquals("Gamma, Omega", titles(a.player.getPlaybackSettings().getQueue()));
        assertEquals("Gamma", ((TextView) a.findViewById(R.id.now_playing_title)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.now_playing_bar).getVisibility());
    }

    @Test
    public void albumsGridSortSearchAndOpen() {
        MainActivity a = open(1);
        View root = a.findViewById(R.id.music_pager);
        assertEquals("One, Two, Zed", rows(root, R.id.albums_layout));
        RecyclerView grid = a.findViewById(R.id.albums_layout);
        // All three albums share one LinearLayout row with a weightSum of 3, since cells 0 and 2
        // have the same parent.
        LinearLayout row = (LinearLayout) grid.findViewHolderForAdapterPosition(0).itemView.getParent();
        assertEquals(3f, row.getWeightSum(), 0);
        assertSame(row, grid.findViewHolderForAdapterPosition(2).itemView.getParent());
        pick(a, R.id.menu_sort_dec);
        assertEquals("Zed, Two, One", rows(root, R.id.albums_layout));
        // Most songs puts One (3 songs) first and least songs puts it last. Two and Zed tie at 1
        // song, so their order is not checked.
        pick(a, R.id.menu_most_songs);
        assertTrue(rows(root, R.id.albums_layout).startsWith("One"));
        pick(a, R.id.menu_least_songs);
        assertTrue(rows(root, R.id.albums_layout).endsWith("One"));
        pick(a, R.id.menu_longest_dur);
        // The duration sums are Zed 60 s, One 31 s and Two 5 s.
        assertEquals("Zed, One, Two", rows(root, R.id.albums_layout));
        pick(a, R.id.menu_shortest_dur);
        assertEquals("Two, One, Zed", rows(root, R.id.albums_layout));
        pick(a, R.id.menu_sort_asc);
        assertEquals("One, Two, Zed", rows(root, R.id.albums_layout));
        // e matches One and Zed but not Two, and ne matches only One.
        search(a, "e");
        assertEquals("One, Zed", rows(root, R.id.albums_layout));
        search(a, "ne");
        assertEquals("One", rows(root, R.id.albums_layout));

        tap(root, R.id.albums_layout, 0);
        Activity album = start(shadowOf(a).getNextStartedActivity());
        assertEquals(SelectedAlbumActivity.class, album.getClass());
        assertEquals("One", ((TextView) album.findViewById(R.id.selected_title)).getText().toString());
        View content = album.findViewById(android.R.id.content);
        assertEquals("Alpha (Ann • One), Beta (Ann • One), Psi (Ann • One)", rows(content, R.id.selected_songs));
        // Tapping Beta on the album screen queues from Beta to the end of the album, so Psi
        // follows it.
        tap(content, R.id.selected_songs, 1);
        assertEquals("Beta", ((TextView) album.findViewById(R.id.now_playing_title)).getText().toString());
        assertEquals("Beta, Psi", titles(((MusicScreen) album).player.getPlaybackSettings().getQueue()));
    }

    @Test
    public void artistsCountsSortSearchAndOpen() {
        MainActivity a = open(2);
        View root = a.findViewById(R.id.music_pager);
        assertEquals("Ann (1 albums • 3 songs), Bob (2 albums • 2 songs)", rows(root, R.id.artist_layout));
        pick(a, R.id.menu_sort_dec);
        assertTrue(rows(root, R.id.artist_layout).startsWith("Bob"));
        // Ann has 3 songs against Bob's 2, but 1 album against his 2. The sorts that favour songs
        // and the ones that favour albums therefore put different artists first.
        pick(a, R.id.menu_most_songs);
        assertTrue(rows(root, R.id.artist_layout).startsWith("Ann"));
        pick(a, R.id.menu_most_albums);
        assertTrue(rows(root, R.id.artist_layout).startsWith("Bob"));
        pick(a, R.id.menu_least_albums);
        assertTrue(rows(root, R.id.artist_layout).startsWith("Ann"));
        pick(a, R.id.menu_least_songs);
        assertTrue(rows(root, R.id.artist_layout).startsWith("Bob"));
        pick(a, R.id.menu_sort_asc);
        assertTrue(rows(root, R.id.artist_layout).startsWith("Ann"));
        search(a, "bo");
        assertEquals("Bob (2 albums • 2 songs)", rows(root, R.id.artist_layout));

        tap(root, R.id.artist_layout, 0);
        Activity artist = start(shadowOf(a).getNextStartedActivity());
        assertEquals(SelectedArtistActivity.class, artist.getClass());
        View content = artist.findViewById(android.R.id.content);
        assertEquals("Bob", ((TextView) artist.findViewById(R.id.selected_title)).getText().toString());
        assertEquals("Two, Zed", rows(content, R.id.selected_albums));
        assertEquals("Gamma (Bob • Two), Omega (Bob • Zed)", rows(content, R.id.selected_songs));
        // Bob's albums are Two and Zed. Tapping the second one must start a screen whose album
        // extra is the Album named Zed.
        tap(content, R.id.selected_albums, 1);
        assertEquals("Zed", ((Album) shadowOf(artist).getNextStartedActivity().getSerializableExtra("album")).name);
    }

    /** Coming back to a tab makes its list anew: each song, album and artist shows once. */
    @Test
    public void tabsShowEachEntryOnceOnComingBack() {
        MainActivity a = open(2);
        ViewGroup tabs = a.findViewById(R.id.music_tabs);
        View root = a.findViewById(R.id.music_pager);
        // Leaving and re-entering tabs rebuilds their lists, and no entry may appear twice. The
        // regex strips the subtitles before comparing.
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Alpha, Beta, Gamma, Omega, Psi", rows(root, R.id.songs_layout).replaceAll(" \\(.*?\\)", ""));
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("One, Two, Zed", rows(root, R.id.albums_layout));
        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Ann (1 albums • 3 songs), Bob (2 albums • 2 songs)", rows(root, R.id.artist_layout));
    }

    @Test
    public void playerDialogControlsAndSongEnd() {
        MainActivity a = open(0);
        // Tapping Alpha queues all five songs. Tapping the bar's title then opens the player
        // dialog.
        tap(a.findViewById(R.id.music_pager), R.id.songs_layout, 0);
        a.findViewById(R.id.now_playing_title).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TextView name = d.findViewById(R.id.song_name);
        assertEquals("Alpha", name.getText().toString());
        assertEquals("Ann • One", ((TextView) d.findViewById(R.id.song_album)).getText().toString());
        // Alpha's 20000 ms is shown as 0:20.
        assertEquals("0:20", ((TextView) d.findViewById(R.id.total_duration)).getText().toString());

        d.findViewById(R.id.control_next).performClick();
        assertEquals("Beta", name.getText().toString());
        d.findViewById(R.id.control_prev).performClick();
        assertEquals("Alpha", a.player.getCurrentSong().title);
        ImageButton playPause = d.findViewById(R.id.control_play_pause);
        playPause.performClick();
        assertFalse(a.player.isPlaying());
        assertEquals(R.drawable.ic_controls_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        SeekBar seek = d.findViewById(R.id.song_progress);
        // The seek is applied on stop tracking: 50 percent of 20 s is 10 s, so the current time
        // reads 0:10.
        seek.setProgress(50);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        ShadowLooper.idleMainLooper();
        assertEquals(50, a.player.getProgressPercent());
        assertEquals("0:10", ((TextView) d.findViewById(R.id.current_duration)).getText().toString());

        ImageButton repeat = d.findViewById(R.id.control_repeat);
        // Alpha is paused at 10 s with repeat-one on. After resuming, 11 s carries it past its end
        // at 20 s, and repeat-one restarts Alpha, which keeps playing.
        repeat.performClick();
        assertTrue(a.player.getPlaybackSettings().isRepeatOne());
        assertEquals(R.drawable.ic_controls_repeat_one, shadowOf(repeat.getDrawable()).getCreatedFromResId());
        playPause.performClick();
        assertTrue(a.player.isPlaying());
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals("Alpha", name.getText().toString());
        assertTrue(a.player.isPlaying());
        // The second click turns repeat-one off. 20 more seconds carry Alpha to its end, and the
        // queue moves on to Beta.
        repeat.performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals("Beta", name.getText().toString());

        View shuffle = d.findViewById(R.id.control_shuffle);
        shuffle.performClick();
        assertTrue(a.player.getPlaybackSettings().isShuffle());
        assertEquals(1f, shuffle.getAlpha(), 0);
        // After dismissal, the dialog's title stays Beta even though playNext moves on, so a
        // dismissed dialog no longer follows the player.
        d.dismiss();
        a.player.playNext();
        assertEquals("Beta", name.getText().toString());
    }

    /** Tap another song on an album screen: it replaces what plays, and every screen's bar names it. */
    @Test
    public void musicScreensShareOnePlayer() {
        MainActivity a = open(0);
        // Plays Omega (position 3), then opens album One. The album screen's bar must already show
        // Omega, taken from the shared player.
        tap(a.findViewById(R.id.music_pager), R.id.songs_layout, 3);
        ((ViewGroup) a.findViewById(R.id.music_tabs)).getChildAt(1).performClick();
        tap(a.findViewById(R.id.music_pager), R.id.albums_layout, 0);
        ActivityController<SelectedAlbumActivity> albumScreen =
                Robolectric.buildActivity(SelectedAlbumActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        SelectedAlbumActivity album = albumScreen.get();
        assertEquals(View.VISIBLE, album.findViewById(R.id.now_playing_bar).getVisibility());
        assertEquals("Omega", ((TextView) album.findViewById(R.id.now_playing_title)).getText().toString());
        tap(album.findViewById(android.R.id.content), R.id.selected_songs, 1);
        assertSame(a.player, album.player);
        assertEquals("Beta", a.player.getCurrentSong().title);
        assertEquals("Beta", ((TextView) album.findViewById(R.id.now_playing_title)).getText().toString());
        // Destroying the album screen leaves playback and the main screen's bar untouched.
        // Destroying the main screen and reopening gives a different player object. closeMusic
        // then destroys the reopened controller, because open reassigned mainScreen.
        albumScreen.destroy();
        assertTrue(a.player.isPlaying());
        assertEquals("Beta", ((TextView) a.findViewById(R.id.now_playing_title)).getText().toString());
        MusicPlayer shared = a.player;
        mainScreen.destroy();
        assertNotSame(shared, open(0).player);
    }

    /** Song ends leave one progress tick per interval (33 ms). */
    @Test
    public void progressTicksStayOnePerIntervalAfterSongEnds() {
        MainActivity a = open(0);
        // Psi is 1 s long, so with repeat-one on, 5 s of idling replays it several times before
        // the listener is added.
        tap(a.findViewById(R.id.music_pager), R.id.songs_layout, 4);
        a.player.getPlaybackSettings().setRepeatOne(true);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("Psi", a.player.getCurrentSong().title);
        // Uses a one-element array so the anonymous listener can increment the count.
        int[] ticks = {0};
        a.player.addListener(new PlayerListener() {
            public void onPlaybackReset() {
            }

            public void onPlaybackStarted() {
            }

            public void onPlaybackEnded() {
            }

            public void onSongChanged(Song song) {
            }

            public void onProgressUpdated(int percent) {
                ticks[0]++;
            }

            public void onPlayStateChanged(int state) {
            }
        });
        // 330 ms at one tick per 33 ms gives 10 ticks, with a tolerance of 1.
        ShadowLooper.idleMainLooper(330, TimeUnit.MILLISECONDS);
        assertEquals(10, ticks[0], 1);
    }

    @Test
    public void queueRowsMoveByLongPressDragAndGoBySwipe() {
        MainActivity a = open(0);
        tap(a.findViewById(R.id.music_pager), R.id.songs_layout, 0);
        a.findViewById(R.id.queue_button).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView q = ShadowDialog.getLatestDialog().findViewById(R.id.queue_layout);
        assertEquals("Alpha (Ann • One), Beta (Ann • One), Gamma (Bob • Two), Omega (Bob • Zed), Psi (Ann • One)",
                rows(q, R.id.queue_layout));
        // Makes a long press by putting a finger down on row 0 and holding for 1 s. A 1-pixel move
        // then starts the drag. Moving through the middles of rows 1 and 2 and releasing there
        // puts Alpha at index 2.
        float x = q.getWidth() / 2f;
        long down = touch(q, 0, MotionEvent.ACTION_DOWN, x, middle(q, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(q, down, MotionEvent.ACTION_MOVE, x, middle(q, 0) + 1);
        touch(q, down, MotionEvent.ACTION_MOVE, x, middle(q, 1));
        touch(q, down, MotionEvent.ACTION_MOVE, x, middle(q, 2));
        touch(q, down, MotionEvent.ACTION_UP, x, middle(q, 2));
        assertEquals("Beta, Gamma, Alpha, Omega, Psi", titles(a.player.getPlaybackSettings().getQueue()));

        // Swiping row 3 (Omega) from near the right edge to near the left edge removes it from the
        // queue and from the list, and Psi keeps its subtitle in the new row 3.
        float y = middle(q, 3);
        down = touch(q, 0, MotionEvent.ACTION_DOWN, q.getWidth() - 10, y);
        touch(q, down, MotionEvent.ACTION_MOVE, q.getWidth() / 2f, y);
        touch(q, down, MotionEvent.ACTION_MOVE, 10, y);
        touch(q, down, MotionEvent.ACTION_UP, 10, y);
        assertEquals("Beta, Gamma, Alpha, Psi", titles(a.player.getPlaybackSettings().getQueue()));
        assertTrue(rows(q, R.id.queue_layout).matches("Beta.*Gamma.*Alpha.*Psi \\(Ann • One\\)"));
    }

    /** The vertical middle of a row, in the list's coordinates. */
    private static float middle(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return row.getTop() + row.getHeight() / 2f;
    }

    /**
     * Sends a touch to the list and lets a frame (16 ms) pass; a down time of 0 starts a gesture.
     * Returns the gesture's down time.
     */
    private static long touch(View list, long down, int action, float x, float y) {
        // The first event's uptime becomes the down time, and every later event of the gesture
        // reuses it. Idling 16 ms moves the clock forward between events.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down == 0 ? now : down, now, action, x, y, 0));
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        return down == 0 ? now : down;
    }

    @Test
    public void toolbarNavigation() {
        MainActivity a = open(0);
        // From the songs tab, back starts the start screen with FLAG_ACTIVITY_CLEAR_TOP. From the
        // albums and artists tabs, after a search is opened and collapsed, back finishes the
        // screen instead.
        back(a).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(FAS_StartActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (int tab = 1; tab <= 2; tab++) {
            a = open(tab);
            search(a, "x");
            menu(a).findItem(R.id.search).collapseActionView();
            back(a).performClick();
            assertTrue(a.isFinishing());
        }
    }

    /** Player rules: shuffle skips to another song, the last song's end stops, previous stays at the first. */
    @Test
    public void musicPlayerStepRules() {
        MusicPlayer p = new MusicPlayer();
        List<Song> songs = SongLoader.getAllSongs(RuntimeEnvironment.getApplication());
        // Queues the first two loaded songs. With shuffle on and only two songs, next must pick
        // the other one each time: 1, then 0.
        p.play(songs.subList(0, 2), 0);
        p.getPlaybackSettings().setShuffle(true);
        p.playNext();
        assertEquals(songs.get(1), p.getCurrentSong());
        p.playNext();
        assertEquals(songs.get(0), p.getCurrentSong());
        // Previous while on the first song stays on it.
        p.playPrevious();
        assertEquals(songs.get(0), p.getCurrentSong());
        p.getPlaybackSettings().setShuffle(false);
        // With shuffle off, next from index 0 plays index 1, the last song. Idling its duration
        // plus 1 s ends it, and playback stops on that song.
        p.playNext();
        ShadowLooper.idleMainLooper(songs.get(1).duration + 1000, TimeUnit.MILLISECONDS);
        assertEquals(songs.get(1), p.getCurrentSong());
        assertFalse(p.isPlaying());
    }

    /** The view model's songs come in descending title order on every descending call. */
    @Test
    public void songsDescendOnEveryDescendingCall() {
        SongsViewModel model = new SongsViewModel(RuntimeEnvironment.getApplication());
        // A first descending call is made so the test shows that a repeated descending call still
        // returns descending order.
        model.getSongs(true);
        assertEquals("Psi, Omega, Gamma, Beta, Alpha", titles(model.getSongs(true)));
    }

    /** AlbumSorter: flag meanings, and every call returns a new list leaving the given one. */
    @Test
    public void albumSorterFlagsAndNewLists() {
        // The titles are b and A. With false, the name sort puts A first and the date sort puts
        // young first; the given list keeps its order and true returns a new list.
        Song old = new Song("/a/x.mp3", "b", "", "", 0, 5, 1), young = new Song("/a/y.mp3", "A", "", "", 0, 9, 2);
        List<Song> given = Arrays.asList(old, young);
        assertEquals(Arrays.asList(young, old), AlbumSorter.sortByName(given, false));
        assertEquals(Arrays.asList(young, old), AlbumSorter.sortByDate(given, false));
        assertEquals(Arrays.asList(old, young), given);
        assertNotSame(given, AlbumSorter.sortByName(given, true));
    }
}
