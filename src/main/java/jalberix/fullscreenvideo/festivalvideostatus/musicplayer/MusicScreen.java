/*
 * Base activity of the music screens, sharing one MusicPlayer through a static field that the
 * first screen creates and later ones reuse. Each screen registers as a PlayerListener in onCreate
 * and unregisters in onDestroy. onSongChanged is the only event it acts on, setting the title and
 * showing the bar. Subclasses must call setupBar or showSelected right after their layout exists,
 * before any song change arrives, because onSongChanged uses the bar views that are looked up
 * there.
 */
package jalberix.fullscreenvideo.festivalvideostatus.musicplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.SongsPlayer;
import app.core.Song;
import app.core.SongAdapter;

import jalberix.fullscreenvideo.festivalvideostatus.R;
import jalberix.fullscreenvideo.festivalvideostatus.ScreenTheme;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.activities.PlayerDialog;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.activities.QueueDialog;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.player.MusicPlayer;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.player.PlayerListener;

import java.util.List;
import java.util.Random;

/**
 * Base of the music screens: starts in the saved theme, shares one MusicPlayer and plays the lists
 * handed to it as SongsPlayer: playInOrder plays a list in order, setShuffle sets shuffle and
 * play then plays a list from a random song. Its now-playing bar shows the song title; a tap on
 * it opens PlayerDialog, the queue button QueueDialog.
 */
public class MusicScreen extends AppCompatActivity implements SongsPlayer, PlayerListener {
    /** The player of all music screens; MainActivity releases it when it closes. */
    protected static MusicPlayer sharedPlayer;
    /**
     * This screen's own reference to the shared player, so onDestroy can still unregister from it
     * after MainActivity has cleared the static field.
     */
    protected MusicPlayer player;
    private View bar;
    private TextView nowPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved style is applied before super.onCreate, so it is in place before any layout is
        // inflated.
        ScreenTheme.setStyle(this);
        super.onCreate(savedInstanceState);
        // Created lazily by whichever music screen opens first.
        if (sharedPlayer == null) {
            sharedPlayer = new MusicPlayer();
        }
        player = sharedPlayer;
        player.addListener(this);
    }

    /** Call after setContentView: wires the now-playing bar, colouring it and header with the theme. */
    protected void setupBar(View header) {
        bar = findViewById(R.id.now_playing_bar);
        nowPlaying = findViewById(R.id.now_playing_title);
        nowPlaying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PlayerDialog(MusicScreen.this, player).show();
            }
        });
        findViewById(R.id.queue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QueueDialog gets the live settings object rather than a copy, so whatever it
                // changes reaches the player directly.
                new QueueDialog(MusicScreen.this, player.getPlaybackSettings()).show();
            }
        });
        ScreenTheme.colorBars(this, header, bar);
        // A screen opened while a song is already loaded shows that song at once instead of
        // waiting for the next change.
        if (player.getCurrentSong() != null) {
            onSongChanged(player.getCurrentSong());
        }
    }

    /** Shows activity_selected: the name, the songs (a tap plays from that song) and the bar. */
    protected void showSelected(String name, List<Song> songs) {
        // Replaces the whole content view, so call it from onCreate before looking up any view of
        // activity_selected.
        setContentView(R.layout.activity_selected);
        TextView title = findViewById(R.id.selected_title);
        title.setText(name);
        RecyclerView list = findViewById(R.id.selected_songs);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SongAdapter(this, songs));
        // The title view also serves as the header that takes the theme colour.
        setupBar(title);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so the player no longer calls back into this screen
        // once it is gone.
        player.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void setShuffle(boolean shuffle) {
        player.getPlaybackSettings().setShuffle(shuffle);
    }

    @Override
    public void play(List<Song> songs) {
        // Returns at once on an empty list, because nextInt(0) would throw; with shuffle on and 8
        // songs the start index is random in 0..7, otherwise it is 0.
        if (!songs.isEmpty()) {
            player.play(songs, player.getPlaybackSettings().isShuffle() ? new Random().nextInt(songs.size()) : 0);
        }
    }

    @Override
    public void playInOrder(List<Song> songs) {
        // Always starts at index 0 whatever the shuffle switch says; only the songs after it
        // follow shuffle, through MusicPlayer.playNext.
        player.play(songs, 0);
    }

    @Override
    public void onSongChanged(Song song) {
        nowPlaying.setText(song.title);
        // Keeps the bar hidden until the first song is known; nothing in this class hides it
        // again.
        bar.setVisibility(View.VISIBLE);
    }

    /**
     * The remaining events need no reaction from the base screen; subclasses may override them.
     */
    @Override
    public void onPlaybackReset() {
    }

    @Override
    public void onPlaybackStarted() {
    }

    @Override
    public void onPlaybackEnded() {
    }

    @Override
    public void onProgressUpdated(int percent) {
    }

    @Override
    public void onPlayStateChanged(int state) {
    }
}
