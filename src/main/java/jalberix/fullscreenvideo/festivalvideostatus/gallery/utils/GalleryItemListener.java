/*
 * FolderAdapter calls onFolderOpened on a tile tap; ImageAdapter calls onItemSelected with holder,
 * index and list.
 */
package jalberix.fullscreenvideo.festivalvideostatus.gallery.utils;

import java.util.ArrayList;

/**
 * Taps on the gallery grids: a folder tile or an image thumbnail.
 */
public interface GalleryItemListener {

    void onFolderOpened(String folderPath, String folderName);

    void onItemSelected(ImageHolder holder, int position, ArrayList<ImageItem> images);
}
