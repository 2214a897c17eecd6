// Stand-in for Android's media store (the MediaProvider behind authority "media"), for the host.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import static android.media.MediaMetadataRetriever.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.IntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers content://media/external/{images,video,audio}/media from the files on external storage
 * (hidden folders skipped), tags from MediaMetadataRetriever. Like a device's store, it numbers the
 * rows in the order the files came onto storage (last-modified time, then path) and answers in
 * that order. Honours the projection and "col
 * like|!= ?|value" selections joined by AND.
 * Register: Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
 */
public class MediaStoreStandIn extends ContentProvider {

    static final List<String> COLUMNS = Arrays.asList("_id", "_data", "_display_name", "title",
            "_size", "date_added", "date_modified", "bucket_display_name", "bucket_id",
            "duration", "artist", "album", "album_id", "resolution", "is_music");
    static final String[][] EXTENSIONS = {{"images", "jpg", "jpeg", "png", "gif", "webp"},
            {"video", "mp4", "3gp", "mkv", "webm"}, {"audio", "mp3", "m4a", "wav", "ogg", "aac"}};
    static final Pattern CLAUSE = Pattern.compile("(\\w+)\\s*(like|!=)\\s*(\\?|[^\\s)]+)", Pattern.CASE_INSENSITIVE);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // The volume in segment 0 is ignored, so internal uris also list external storage. An item
        // uri such as .../media/5 still lists every row, where the real store returns row 5 only.
        String kind = uri.getPathSegments().get(1);
        List<File> files = new ArrayList<>();
        for (String[] type : EXTENSIONS) {
            if (type[0].equals(kind)) {
                walk(Environment.getExternalStorageDirectory(), type, files);
            }
        }
        // sortOrder is never read: rows always come in id order, where the real store applies
        // sortOrder as ORDER BY.
        files.sort(Comparator.comparingLong(File::lastModified).thenComparing(File::getPath));
        List<Object[]> rows = new ArrayList<>();
        for (File f : files) {
            rows.add(row(f, kind, rows.size() + 1L));
        }
        if (selection != null) {
            Matcher m = CLAUSE.matcher(selection);
            int arg = 0;
            // Only like and != clauses filter. Others, such as = or IN, are passed over and their
            // ? is not counted, while the real store runs the whole selection as SQL.
            while (m.find()) {
                String value = m.group(3).equals("?") ? selectionArgs[arg++] : m.group(3);
                boolean isLike = m.group(2).equalsIgnoreCase("like");
                int column = COLUMNS.indexOf(m.group(1));
                // A null cell is compared as the text "null". With "resolution != ?" and
                // "640x480", a row with no resolution is kept here, and like '%' keeps such rows
                // too; in SQL, NULL drops the row in both cases.
                rows.removeIf(row -> isLike ? !like(row[column], value) : String.valueOf(row[column]).equals(value));
            }
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            Object[] out = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                out[i] = row[COLUMNS.indexOf(projection[i])];
            }
            cursor.addRow(out);
        }
        return cursor;
    }

    private static void walk(File dir, String[] type, List<File> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            // A .nomedia file is skipped as hidden but does not hide its folder, as it does in the
            // real store.
            if (name.startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                walk(f, type, found);
                continue;
            }
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (name.contains(".") && Arrays.asList(type).indexOf(ext) > 0) {
                found.add(f);
            }
        }
    }

    private static Object[] row(File f, String kind, long id) {
        String name = f.getName();
        File parent = f.getParentFile();
        String title = null, artist = null, album = null, resolution = null;
        Long duration = null;
        if (!kind.equals("images")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            IntFunction<String> tag = retriever::extractMetadata;
            try {
                retriever.setDataSource(f.getPath());
                String ms = tag.apply(METADATA_KEY_DURATION);
                duration = ms == null ? null : Long.valueOf(ms);
                title = tag.apply(METADATA_KEY_TITLE);
                artist = tag.apply(METADATA_KEY_ARTIST);
                album = tag.apply(METADATA_KEY_ALBUM);
                String w = tag.apply(METADATA_KEY_VIDEO_WIDTH), h = tag.apply(METADATA_KEY_VIDEO_HEIGHT);
                resolution = w == null || h == null ? null : w + "x" + h;
                retriever.release();
            } catch (Exception e) {
                // unreadable media keeps empty tags
            }
            artist = artist == null ? "<unknown>" : artist;
            album = album == null ? parent.getName() : album;
        }
        long modified = f.lastModified();
        return new Object[]{id, f.getPath(), name,
                title != null ? title : name.substring(0, name.lastIndexOf('.')), f.length(),
                modified / 1000, modified / 1000, parent.getName(),
                (long) parent.getPath().toLowerCase(Locale.ROOT).hashCode(), duration, artist, album,
                album == null ? null : (long) Math.abs(album.hashCode()), resolution, kind.equals("audio") ? 1 : 0};
    }

    /** SQL LIKE: % any run, _ any one character, case-insensitive. */
    private static boolean like(Object cell, String pattern) {
        String regex = ("\\Q" + pattern + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(String.valueOf(cell)).matches();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
