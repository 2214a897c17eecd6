/*
 * Static fields shared across the process, so a read sees the latest write.
 */
package app.core;

/**
 * Hands the popup player's video and position (ms) back to VideoPlayerActivity.
 */
public class PlaybackState {
    public static String videoPath;
    public static int position;
}
