/*
 * Mutable holder for the play queue and two switches, both off at first. It is shared by reference
 * between MusicPlayer and the screens and dialogs that read or change it.
 */
package jalberix.fullscreenvideo.festivalvideostatus.musicplayer.player;

import app.core.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * The play queue and the shuffle and repeat-one switches of a MusicPlayer.
 */
public class PlaybackSettings {
    private boolean shuffle;
    private boolean repeatOne;
    /**
     * Starts as an empty list rather than null.
     */
    private List<Song> queue = new ArrayList<>();

    public boolean isShuffle() {
        return shuffle;
    }

    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }

    public boolean isRepeatOne() {
        return repeatOne;
    }

    public void setRepeatOne(boolean repeatOne) {
        this.repeatOne = repeatOne;
    }

    /** The queue itself, not a copy. */
    public List<Song> getQueue() {
        return queue;
    }

    /**
     * Keeps the given list itself; MusicPlayer.play always passes its own copy.
     */
    public void setQueue(List<Song> queue) {
        this.queue = queue;
    }
}
