/*
 * Holds one video folder's path and its video count as a string, both fixed at construction. The
 * viewed flag starts false and is the only value that can change, through setViewed.
 */
package app.core;

/**
 * A folder holding videos, its video count (as text) and whether all its videos were watched.
 */
public class FolderInfo {
    private final String path;
    private final String count;
    private boolean viewed;

    public FolderInfo(String path, String count) {
        this.path = path;
        this.count = count;
    }

    public String getPath() {
        return path;
    }

    public String getCount() {
        return count;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }
}
