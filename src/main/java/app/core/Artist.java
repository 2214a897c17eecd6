/*
 * Serializable holder of an artist's name, album list, song count and album count. The counts are
 * stored as given and not recomputed from albums.
 */
package app.core;

import java.io.Serializable;
import java.util.List;

/**
 * Albums sharing one artist, with their album and song counts.
 */
public class Artist implements Serializable {
    public String name;
    public List<Album> albums;
    public int songCount;
    public int albumCount;

    public Artist(String name, List<Album> albums, int songCount, int albumCount) {
        this.name = name;
        this.albums = albums;
        this.songCount = songCount;
        this.albumCount = albumCount;
    }
}
