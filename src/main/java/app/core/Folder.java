package app.core;

/**
 * A folder holding music files and how many it holds.
 */
public class Folder {
    public int songCount;
    public String path;

    public Folder(int songCount, String path) {
        this.songCount = songCount;
        this.path = path;
    }
}
