/*
 * Reads the exclusion set from the default SharedPreferences, giving a fresh empty HashSet when
 * none was saved. A set returned from preferences should be copied before it is changed.
 */
package jalberix.fullscreenvideo.festivalvideostatus.musicplayer;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Folders whose songs the song list leaves out: the string set "blacklisted_folders" of the default
 * preferences, empty when never set.
 */
public class BlacklistedFolders {

    public static Set<String> get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("blacklisted_folders", new HashSet<>());
    }
}
