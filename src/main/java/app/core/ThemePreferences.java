/*
 * Reads and writes the app's settings as typed values in one private SharedPreferences file, and
 * every setter saves through apply, so the write finishes in the background. Getters fall back to
 * zero or an empty string for keys not yet written. The watched paths are kept as one
 * newline-joined string: getViewedPaths splits it, and addViewedPath rewrites it.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's saved settings in one preferences file: the theme index (1 to 6, 0 = none chosen),
 * the popup player's video, position and audio track, the watched video paths and the folder
 * sort order (0 path A-Z, 1 path Z-A, 4 count up, 5 count down).
 */
public class ThemePreferences {
    private final SharedPreferences prefs;

    public ThemePreferences(Context context) {
        // Every instance opens the same "theme_prefs" file, so separate instances made by
        // different callers see each other's writes.
        prefs = context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);
    }

    public int getThemeIndex() {
        return prefs.getInt("theme_index", 0);
    }

    public void setThemeIndex(int index) {
        prefs.edit().putInt("theme_index", index).apply();
    }

    public String getVideoPath() {
        return prefs.getString("video_path", "");
    }

    public void setVideoPath(String path) {
        prefs.edit().putString("video_path", path).apply();
    }

    public int getPlaybackPosition() {
        return prefs.getInt("playback_position", 0);
    }

    public void setPlaybackPosition(int positionMs) {
        prefs.edit().putInt("playback_position", positionMs).apply();
    }

    public int getAudioTrackIndex() {
        return prefs.getInt("audio_track", 0);
    }

    public void setAudioTrackIndex(int index) {
        prefs.edit().putInt("audio_track", index).apply();
    }

    /** The watched paths in the order they were first watched; empty when none. */
    public List<String> getViewedPaths() {
        String joined = prefs.getString("viewed_paths", "");
        // The empty check matters because splitting "" yields one empty element, which would count
        // as a watched path. The ArrayList copy makes the list growable for addViewedPath.
        return joined.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(joined.split("\n")));
    }

    /** Adds the path once; a path already listed is not added again. */
    public void addViewedPath(String path) {
        List<String> paths = getViewedPaths();
        // contains compares with equals, so two spellings of the same file count as different
        // paths.
        if (!paths.contains(path)) {
            paths.add(path);
            // Each new path rewrites the whole list, joined with the same newline separator that
            // getViewedPaths splits on.
            prefs.edit().putString("viewed_paths", TextUtils.join("\n", paths)).apply();
        }
    }

    public int getSortOrder() {
        return prefs.getInt("sort_order", 0);
    }

    public void setSortOrder(int order) {
        prefs.edit().putInt("sort_order", order).apply();
    }
}
