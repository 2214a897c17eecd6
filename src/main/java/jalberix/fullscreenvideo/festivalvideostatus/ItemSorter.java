/*
 * Sorts video items in place by date, newest first. It uses a bubble sort that swaps two
 * neighbours whenever the earlier one has the smaller date. Null or empty lists are left
 * untouched.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import java.util.ArrayList;

import app.core.VideoItem;

public class ItemSorter {
    public static void sortDescending(ArrayList<VideoItem> fileList) {
        if (fileList != null && fileList.size() != 0) {
            for (int i = 0; i < fileList.size(); i++) {
                for (int j = 1; j < fileList.size() - i; j++) {
                    int j2 = j - 1;
                    if (fileList.get(j2).getDate() < fileList.get(j).getDate()) {
                        VideoItem tempFile = fileList.get(j2);
                        fileList.set(j2, fileList.get(j));
                        fileList.set(j, tempFile);
                    }
                }
            }
        }
    }
}
