/*
 * Orders albums by name ignoring case, so "abba" and "ABBA" compare as equal.
 */
package app.core;

import java.util.Comparator;

/**
 * Albums by name, ignoring case.
 */
public class AlbumComparator implements Comparator<Album> {
    @Override
    public int compare(Album lhs, Album rhs) {
        return lhs.name.compareToIgnoreCase(rhs.name);
    }
}
