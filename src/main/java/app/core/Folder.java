/*
 * Keeps a folder's music file count in a public field set at construction.
 */
package app.core;

/**
 * How many music files a folder holds.
 */
public class Folder {
    public int songCount;

    public Folder(int songCount, String path) {
        this.songCount = songCount;
    }
}
