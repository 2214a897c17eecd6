/*
 * Immutable record of one device video, filled by FolderVideoFragment from file facts and media
 * metadata, and read by VideoAdapter for its rows.
 */
package app.core;

/**
 * One video of the device: path, file name, duration in ms (as text, may be null), size in bytes
 * and the date text shown in its row.
 */
public class VideoInfo {
    private final String path;
    private final String name;
    private final String duration;
    private final long size;
    private final String date;

    public VideoInfo(String path, String name, String duration, String resolution, long size, String date) {
        this.path = path;
        this.name = name;
        // Kept as text because metadata extraction returns a string or null; VideoAdapter parses
        // it and treats null as zero.
        this.duration = duration;
        this.size = size;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public String getDate() {
        return date;
    }
}
