/*
 * Builds absolute folder paths under the external storage root by plain string concatenation.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.os.Environment;

/**
 * Folders of the app on external storage.
 */
public class StoragePaths {

    /**
     * Absolute path of the folder {@code name} on external storage, ending with a separator so a
     * file name can be appended directly.
     */
    public static String getFolderPath(String name) {
        // Example: the name "Status" gives the storage root followed by "/Status/"; the folder is
        // neither created nor checked.
        return Environment.getExternalStorageDirectory() + "/" + name + "/";
    }
}
