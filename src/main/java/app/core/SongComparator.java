/*
 * Orders songs by title ignoring case, so "abc" and "ABC" compare as equal.
 */
package app.core;

import java.util.Comparator;

/**
 * Songs by title, ignoring case.
 */
public class SongComparator implements Comparator<Song> {
    @Override
    public int compare(Song lhs, Song rhs) {
        return lhs.title.compareToIgnoreCase(rhs.title);
    }
}
