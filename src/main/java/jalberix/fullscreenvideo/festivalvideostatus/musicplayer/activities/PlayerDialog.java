/*
 * Shows the player's current song in a bottom sheet and lets the user control playback from it.
 * The constructor themes the context, inflates the layout, finds the views and subscribes to the
 * MusicPlayer. It then paints the first state and wires the buttons and seek bar. Player callbacks
 * (song change, progress tick, play state) and button clicks redraw the views afterwards. The
 * subscription is removed in onStop, so a dismissed sheet stops receiving updates. Shuffle and
 * repeat are toggled directly on the PlaybackSettings object that the player returned.
 */
package jalberix.fullscreenvideo.festivalvideostatus.musicplayer.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import jalberix.fullscreenvideo.festivalvideostatus.R;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.player.PlayerListener;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.player.MusicPlayer;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.player.PlaybackSettings;

import java.util.Locale;

import app.core.Song;
import app.core.SongLoader;
import app.core.ThemePreferences;

public class PlayerDialog extends BottomSheetDialog implements SeekBar.OnSeekBarChangeListener, PlayerListener, View.OnClickListener {
    Context context;
    ThemePreferences themeSettings;
    LinearLayout controlsLayout;
    private final ImageView albumArt;
    private final ImageButton repeatButton;
    private final ImageButton shuffleButton;
    private final ImageButton prevButton;
    private final ImageButton nextButton;
    private final ImageButton playPauseButton;
    private final TextView songName;
    private final TextView songAlbum;
    private final TextView currentDuration;
    private final TextView totalDuration;
    private final SeekBar songProgress;
    /**
     * Shared player this dialog listens to; it must be the same instance passed to removeListener
     * in onStop, or the subscription would outlive the dialog.
     */
    private final MusicPlayer player;
    /**
     * Fetched once from the player; the shuffle and repeat toggles mutate this object directly,
     * and updateUi reads it back for the button states.
     */
    private final PlaybackSettings playbackSettings;

    /**
     * Bottom sheet showing the current song with transport, shuffle and repeat controls; it
     * registers itself as a player listener so song changes and progress ticks refresh it, until
     * it is dismissed (each opening makes a new dialog).
     */
    public PlayerDialog(Context context, MusicPlayer musicPlayer) {
        super(context);
        this.context = context;
        themeSettings = new ThemePreferences(this.context);
        // Theme index 1 to 6 selects a style for the context before setContentView inflates the
        // layout; any other index leaves the context's current theme.
        if (themeSettings.getThemeIndex() == 1) {
            this.context.setTheme(R.style.AppTheme1);
        } else if (themeSettings.getThemeIndex() == 2) {
            this.context.setTheme(R.style.AppTheme_2);
        } else if (themeSettings.getThemeIndex() == 3) {
            this.context.setTheme(R.style.AppTheme_3);
        } else if (themeSettings.getThemeIndex() == 4) {
            this.context.setTheme(R.style.AppTheme_4);
        } else if (themeSettings.getThemeIndex() == 5) {
            this.context.setTheme(R.style.AppTheme_5);
        } else if (themeSettings.getThemeIndex() == 6) {
            this.context.setTheme(R.style.AppTheme_6);
        }
        setContentView(R.layout.dialog_player);
        this.player = musicPlayer;
        // Registering before the views are assigned is harmless only because the callbacks are not
        // expected to fire during construction.
        musicPlayer.addListener(this);
        this.playbackSettings = musicPlayer.getPlaybackSettings();
        controlsLayout = findViewById(R.id.controls_layout);
        this.albumArt = findViewById(R.id.album_art);
        this.repeatButton = findViewById(R.id.control_repeat);
        this.shuffleButton = findViewById(R.id.control_shuffle);
        this.prevButton = findViewById(R.id.control_prev);
        this.nextButton = findViewById(R.id.control_next);
        this.playPauseButton = findViewById(R.id.control_play_pause);
        this.songName = findViewById(R.id.song_name);
        this.songAlbum = findViewById(R.id.song_album);
        this.currentDuration = findViewById(R.id.current_duration);
        this.totalDuration = findViewById(R.id.total_duration);
        this.songProgress = findViewById(R.id.song_progress);
        // Must run after controlsLayout is found, because applyTheme sets its background.
        applyTheme();
        updateUi();
        bindListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without this, the player would keep a reference to the closed sheet and keep pushing
        // updates into its detached views.
        this.player.removeListener(this);
    }

    private void toggleShuffle() {
        this.playbackSettings.setShuffle(!this.playbackSettings.isShuffle());
    }

    private void bindListeners() {
        this.songProgress.setOnSeekBarChangeListener(this);
        this.repeatButton.setOnClickListener(this);
        this.prevButton.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.shuffleButton.setOnClickListener(this);
    }

    /**
     * Repaints every view from the player's current song and settings, so it is safe to call after
     * any change.
     */
    private void updateUi() {
        Song song = this.player.getCurrentSong();
        // Resets the elapsed label first; it stays at zero unless the progress check below
        // succeeds.
        this.currentDuration.setText(getContext().getString(R.string.zero_time));
        this.songName.setText(song.title);
        this.songAlbum.setText(String.format(Locale.getDefault(), "%s • %s", song.artistName, song.albumName));
        Glide.with(getContext().getApplicationContext())
                .load(song.albumArt)
                .placeholder(R.drawable.ic_album_art)
                .into(this.albumArt);
        int playPause = this.player.isPlaying()
                ? R.drawable.ic_controls_pause
                : R.drawable.ic_controls_play;
        this.playPauseButton.setImageResource(playPause);
        // Shuffle is shown by opacity rather than a different icon: fully opaque when on, 30% when
        // off.
        this.shuffleButton.setAlpha(this.playbackSettings.isShuffle() ? 1f : .3f);
        int repeat = this.playbackSettings.isRepeatOne()
                ? R.drawable.ic_controls_repeat_one
                : R.drawable.ic_controls_repeat;
        this.repeatButton.setImageResource(repeat);
        this.totalDuration.setText(SongLoader.formatDuration(song.duration));
        // Only a percentage within range is converted; e.g. 25% of a 200000 ms song gives 50000 ms
        // elapsed.
        if (this.player.getProgressPercent() <= 100) {
            currentDuration.setText(SongLoader.formatDuration(percentToMillis(this.player.getProgressPercent())));
        }
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void applyTheme() {
        // Re-reads the stored preference, then repeats the style selection and adds the matching
        // primary colour as the controls background; indices outside 1 to 6 change neither.
        themeSettings = new ThemePreferences(context);
        if (themeSettings.getThemeIndex() == 1) {
            this.context.setTheme(R.style.AppTheme1);
            controlsLayout.setBackgroundResource(R.color.colorPrimary1);
        } else if (themeSettings.getThemeIndex() == 2) {
            this.context.setTheme(R.style.AppTheme_2);
            controlsLayout.setBackgroundResource(R.color.colorPrimary_2);
        } else if (themeSettings.getThemeIndex() == 3) {
            this.context.setTheme(R.style.AppTheme_3);
            controlsLayout.setBackgroundResource(R.color.colorPrimary_3);
        } else if (themeSettings.getThemeIndex() == 4) {
            this.context.setTheme(R.style.AppTheme_4);
            controlsLayout.setBackgroundResource(R.color.colorPrimary_4);
        } else if (themeSettings.getThemeIndex() == 5) {
            this.context.setTheme(R.style.AppTheme_5);
            controlsLayout.setBackgroundResource(R.color.colorPrimary_5);
        } else if (themeSettings.getThemeIndex() == 6) {
            this.context.setTheme(R.style.AppTheme_6);
            controlsLayout.setBackgroundResource(R.color.colorPrimary_6);
        }
    }

    // Converts a 0-100 progress value into a position within the current song.
    private int percentToMillis(int progress) {
        // Assumes the seek bar's scale is 0 to 100; e.g. progress 50 on a 180000 ms song yields
        // 90000 ms.
        return (this.player.getDuration() * progress) / 100;
    }

    private void toggleRepeat() {
        this.playbackSettings.setRepeatOne(!this.playbackSettings.isRepeatOne());
    }

    /**
     * Ended, reset and started need no redraw here; this dialog reacts only to song changes,
     * progress ticks and play-state changes.
     */
    @Override
    public void onPlaybackEnded() {
    }

    @Override
    public void onPlaybackReset() {
    }

    @Override
    public void onSongChanged(Song song) {
        updateUi();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.control_repeat) {
            toggleRepeat();
        } else if (id == R.id.control_shuffle) {
            toggleShuffle();
        } else if (id == R.id.control_prev) {
            this.player.playPrevious();
        } else if (id == R.id.control_next) {
            this.player.playNext();
        } else if (id == R.id.control_play_pause) {
            this.player.togglePlayPause();
        }
        // Redraws after every click so toggled shuffle or repeat state appears immediately, not
        // only when the player next calls back.
        updateUi();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Called both while the user drags and when onProgressUpdated sets progress
        // programmatically, so the elapsed label follows either source.
        this.currentDuration.setText(SongLoader.formatDuration(percentToMillis(progress)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens once, when the finger lifts, so dragging does not issue a seek for every
        // intermediate position.
        player.seekTo(percentToMillis(seekBar.getProgress()));
    }

    @Override
    public void onPlaybackStarted() {
    }

    @Override
    public void onProgressUpdated(int progress) {
        // Moves the thumb; this in turn triggers onProgressChanged, which refreshes the
        // elapsed-time label.
        songProgress.setProgress(progress);
    }

    @Override
    public void onPlayStateChanged(int state) {
        // State 0 means playing, so the button offers to pause.
        this.playPauseButton.setImageResource(
                state == 0
                        ? R.drawable.ic_controls_pause
                        : R.drawable.ic_controls_play
        );
    }
}
