/*
 * Wraps a single android MediaPlayer that is reset and reused for every song, with the queue and
 * both switches kept in a PlaybackSettings. play copies a list into the queue and starts at an
 * index. playAt is the only path that loads a song: completion, playNext and playPrevious all go
 * through it with an index worked out from the current song's place in the queue. Listeners get
 * events synchronously, in the order they registered, and the Repeater produces progress ticks
 * while a song plays.
 */
package jalberix.fullscreenvideo.festivalvideostatus.musicplayer.player;

import android.media.MediaPlayer;

import app.core.Repeater;
import app.core.Song;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays the queue of its PlaybackSettings with one MediaPlayer. When a song ends it plays it again
 * (repeat-one), a random other song (shuffle) or the next one; after the last it stops. While
 * playing, a Repeater reports the progress to the listeners. Create it on the main thread.
 */
public class MusicPlayer implements MediaPlayer.OnCompletionListener, Repeater.TickListener {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final PlaybackSettings settings = new PlaybackSettings();
    private final List<PlayerListener> listeners = new ArrayList<>();
    private final Repeater repeater = new Repeater();
    private final Random random = new Random();
    /**
     * The song last loaded by playAt; it stays set after the queue runs out, so getCurrentSong
     * still returns it. It is null before the first play, and getDuration needs it set.
     */
    private Song current;

    public MusicPlayer() {
        // Registered once here, so every finished song leads to onCompletion and the automatic
        // advance.
        mediaPlayer.setOnCompletionListener(this);
        repeater.setListener(this);
    }

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public PlaybackSettings getPlaybackSettings() {
        return settings;
    }

    public Song getCurrentSong() {
        return current;
    }

    /** Makes a copy of songs the queue and plays it from index start. */
    public void play(List<Song> songs, int start) {
        // Copying means that later changes to the caller's list do not alter the queue.
        settings.setQueue(new ArrayList<>(songs));
        for (PlayerListener listener : listeners) {
            listener.onPlaybackReset();
        }
        playAt(start);
        for (PlayerListener listener : listeners) {
            listener.onPlaybackStarted();
        }
    }

    private void playAt(int index) {
        List<Song> queue = settings.getQueue();
        // An index past the end stops playback instead of throwing: index 5 in a 5-song queue ends
        // it. Callers pass only indexes of 0 or more.
        if (index >= queue.size()) {
            stop();
            return;
        }
        current = queue.get(index);
        // reset returns the MediaPlayer to its idle state, which setDataSource requires before it
        // can take the next song.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(current.data);
            // prepare is synchronous, so this call blocks the calling thread until the file is
            // ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            repeater.start();
        } catch (IOException ignore) {
        }
        for (PlayerListener listener : listeners) {
            listener.onSongChanged(current);
            // If setDataSource or prepare throws IOException, the song still becomes current and
            // listeners still get onSongChanged, but isPlaying is false, so the state sent is 1.
            listener.onPlayStateChanged(isPlaying() ? 0 : 1);
        }
    }

    private void stop() {
        // Reached when the queue runs out, usually from onCompletion after the MediaPlayer has
        // finished, so pause is called only while it is still playing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        repeater.stop();
        for (PlayerListener listener : listeners) {
            listener.onPlayStateChanged(1);
            listener.onPlaybackEnded();
        }
    }

    public void playNext() {
        List<Song> queue = settings.getQueue();
        int index = queue.indexOf(current);
        // Shuffle picks evenly among the other songs: drawing from size-1 values and moving draws
        // at or above the current index up by one skips the current song. With 5 songs and the
        // current one at 2, draws 0..1 play 0..1 and draws 2..3 play 3..4. A one-song queue goes
        // to index+1, which ends playback.
        if (settings.isShuffle() && queue.size() > 1) {
            int other = random.nextInt(queue.size() - 1);
            playAt(other >= index ? other + 1 : other);
        } else {
            playAt(index + 1);
        }
    }

    public void playPrevious() {
        // Clamped at 0: index 3 goes to 2, and the first song restarts itself. A song missing from
        // the queue gives -1-1 = -2, which also becomes 0.
        playAt(Math.max(settings.getQueue().indexOf(current) - 1, 0));
    }

    public void togglePlayPause() {
        // The Repeater runs only while playing, so ticks stop on pause and resume with playback.
        if (isPlaying()) {
            mediaPlayer.pause();
            repeater.stop();
        } else {
            mediaPlayer.start();
            repeater.start();
        }
        for (PlayerListener listener : listeners) {
            listener.onPlayStateChanged(isPlaying() ? 0 : 1);
        }
    }

    public void seekTo(int ms) {
        mediaPlayer.seekTo(ms);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /** Length of the current song in ms. */
    public int getDuration() {
        return current.duration;
    }

    public int getProgressPercent() {
        int duration = getDuration();
        // Multiplies in long before dividing, so positions above about 21 million ms cannot
        // overflow an int. At 90 000 ms into a 240 000 ms song this gives 9 000 000 / 240 000 =
        // 37. A duration of 0 returns 0 instead of dividing by zero.
        return duration == 0 ? 0 : (int) (mediaPlayer.getCurrentPosition() * 100L / duration);
    }

    /** Stops and frees the MediaPlayer; the player is unusable after. */
    public void release() {
        // Clearing the listener first detaches onTick from this player before the MediaPlayer is
        // released.
        repeater.setListener(null);
        repeater.stop();
        mediaPlayer.release();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (settings.isRepeatOne()) {
            // Repeat-one reloads the current index; if the song is not in the queue, indexOf gives
            // -1 and the clamp plays index 0.
            playAt(Math.max(settings.getQueue().indexOf(current), 0));
        } else {
            playNext();
        }
    }

    @Override
    public void onTick() {
        for (PlayerListener listener : listeners) {
            // Each listener causes its own getProgressPercent call, so the position is read once
            // per listener on every tick.
            listener.onProgressUpdated(getProgressPercent());
        }
    }
}
