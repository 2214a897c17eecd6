/*
 * Builds one Song for each media store row flagged as music, and formats song lengths for display.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the music files of the media store.
 */
public class SongLoader {

    public static List<Song> getAllSongs(Context context) {
        List<Song> songs = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        while (cursor.moveToNext()) {
            // Column indexes follow the order of the columns array, which matches the Song
            // constructor's parameters.
            songs.add(new Song(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getLong(4), cursor.getInt(5), cursor.getLong(6)));
        }
        cursor.close();
        return songs;
    }

    /** Milliseconds as m:ss, e.g. 65000 gives "1:05". */
    public static String formatDuration(long ms) {
        // Minutes are not wrapped into hours, so 3723000 ms gives "62:03". Locale.US keeps the
        // digits ASCII.
        return String.format(Locale.US, "%d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
