/*
 * MusicPlayer calls these synchronously, on the thread that drives it. In play the order is
 * onPlaybackReset, then onSongChanged and onPlayStateChanged, then onPlaybackStarted.
 */
package jalberix.fullscreenvideo.festivalvideostatus.musicplayer.player;

import app.core.Song;

/**
 * Events of a MusicPlayer.
 */
public interface PlayerListener {
    /** A new queue was handed to the player. */
    void onPlaybackReset();

    void onPlaybackStarted();

    /** The queue ran out. */
    void onPlaybackEnded();

    void onSongChanged(Song song);

    /** About every 33 ms while playing, with the position in percent of the song (0-100). */
    void onProgressUpdated(int percent);

    /** 0 = playing, 1 = paused or stopped. */
    void onPlayStateChanged(int state);
}
