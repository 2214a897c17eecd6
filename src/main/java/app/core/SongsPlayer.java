/*
 * Receives song lists from SongAdapter taps through playInOrder and from elsewhere through play,
 * with shuffle set by setShuffle.
 */
package app.core;

import java.util.List;

/**
 * Plays the song lists that the song rows and the shuffle button hand it.
 */
public interface SongsPlayer {

    void playInOrder(List<Song> songs);

    /** From a random song when shuffle is on, else from the first. */
    void play(List<Song> songs);

    void setShuffle(boolean shuffle);
}
