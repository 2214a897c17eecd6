/*
 * Queries the media store's external video table for file paths. getFolderPaths turns every row
 * into its parent folder, and buildFolderList collapses those folders into counted FolderInfo
 * entries. getFolderFiles lists the videos of a single folder. Each query reads its cursor to the
 * end and closes it before returning.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the folders of the device's videos and the videos of one folder through the media store.
 */
public class FolderScanner {

    /** The folder of every video in the media store, once per video, in the store's order. */
    public static ArrayList<String> getFolderPaths(Context context) {
        ArrayList<String> folders = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, null, null, null);
        while (cursor.moveToNext()) {
            folders.add(new File(cursor.getString(0)).getParent());
        }
        cursor.close();
        return folders;
    }

    /** Adds to {@code into} one FolderInfo per distinct folder, counting how often it is listed. */
    public static ArrayList<FolderInfo> buildFolderList(ArrayList<String> paths, ArrayList<FolderInfo> into) {
        // LinkedHashMap keeps first-seen order. For example, [/a, /b, /a] appends /a with "2" and
        // then /b with "1", after whatever into already held.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String path : paths) {
            Integer count = counts.get(path);
            counts.put(path, count == null ? 1 : count + 1);
        }
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            into.add(new FolderInfo(entry.getKey(), String.valueOf(entry.getValue())));
        }
        return into;
    }

    /** Paths of the videos directly inside {@code folderPath} (not in its subfolders). */
    public static ArrayList<String> getFolderFiles(Context context, String folderPath) {
        ArrayList<String> files = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, "_data like ?", new String[]{folderPath + "/%"}, null);
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // LIKE also matches subfolders and treats _ or % in folderPath as wildcards, so only
            // exact parent matches are kept. For example, /x/a.mp4 stays and /x/sub/b.mp4 is
            // dropped.
            if (folderPath.equals(new File(path).getParent())) {
                files.add(path);
            }
        }
        cursor.close();
        return files;
    }
}
