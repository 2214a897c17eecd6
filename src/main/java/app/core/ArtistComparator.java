/*
 * Uppercase sorts before lowercase, so "Zed" comes before "abba"; equal names compare as 0.
 */
package app.core;

import java.util.Comparator;

/**
 * Case-sensitive String order by name; a null name throws NullPointerException.
 */
class ArtistComparator implements Comparator<Artist> {
    @Override
    public int compare(Artist lhs, Artist rhs) {
        return lhs.name.compareTo(rhs.name);
    }
}
