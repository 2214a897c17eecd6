/*
 * Serializable record of one music file built from media store columns. Besides storing the given
 * values, the constructor derives two more. It takes the parent folder from the file path in data.
 * It builds the cover address by appending albumId to the media store's album art base, so songs
 * of one album share a cover address.
 */
package app.core;

import java.io.File;
import java.io.Serializable;

/**
 * One music file from the media store.
 */
public class Song implements Serializable {
    public String data;
    public String title;
    public String artistName;
    public String albumName;
    public long albumId;
    /** Length in ms. */
    public int duration;
    /** Seconds since the epoch, as the media store gives it. */
    public long dateAdded;
    /** Folder holding the file. */
    public String folder;
    /** Content address of the album cover. */
    public String albumArt;

    public Song(String data, String title, String artistName, String albumName, long albumId, int duration, long dateAdded) {
        this.data = data;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.albumId = albumId;
        this.duration = duration;
        this.dateAdded = dateAdded;
        this.folder = new File(data).getParent();
        this.albumArt = "content://media/external/audio/albumart/" + albumId;
    }
}
