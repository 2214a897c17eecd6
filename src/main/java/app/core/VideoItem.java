/*
 * Mutable holder for one downloaded video, filled through setters and read by VideoGridAdapter for
 * the thumbnail, name and duration of a cell.
 */
package app.core;

/**
 * One downloaded video: its list index, file date, path, name and duration in ms.
 */
public class VideoItem {
    private int id;
    private long date;
    private String path;
    private String name;
    /**
     * Milliseconds as a long; VideoGridAdapter hands it directly to SongLoader.formatDuration.
     */
    private long duration;

    public void setId(int id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
