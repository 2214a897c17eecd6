/*
 * Plain serializable holder of one album: its name, artist, summed length and song list. All
 * fields are public and set by the constructor from the values given.
 */
package app.core;

import java.io.Serializable;
import java.util.List;

/**
 * Songs sharing one album name; the artist comes from the first song.
 */
public class Album implements Serializable {
    public String name;
    public String artist;
    /** Sum of the song lengths in ms. */
    public int duration;
    public List<Song> songs;

    public Album(long id, String name, String artist, int duration, List<Song> songs) {
        this.name = name;
        this.artist = artist;
        this.duration = duration;
        this.songs = songs;
    }
}
