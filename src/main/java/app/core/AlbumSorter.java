/*
 * Sorts and filters mixed lists of songs, albums and artists. Each sort runs one stable sort on a
 * copy, using a comparator in its default direction that reverseOrder flips when the flag is true.
 * Names are read through one type dispatch, so the name sort and filter work for all three types.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts and filters songs, albums and artists. Every method returns a new list and leaves the given
 * one as it is. For names false means A-Z; for counts, length and date false means most, longest or
 * newest first.
 */
public class AlbumSorter {

    /**
     * Songs give their title and albums their name; anything else is cast to Artist, so any other
     * type throws ClassCastException.
     */
    private static String nameOf(Object item) {
        if (item instanceof Song) {
            return ((Song) item).title;
        }
        return item instanceof Album ? ((Album) item).name : ((Artist) item).name;
    }

    /**
     * Collections.sort is stable, and reverseOrder still maps ties to 0, so equal items keep their
     * input order in either direction.
     */
    private static <T> List<T> sorted(List<T> items, Comparator<T> order, boolean reverse) {
        List<T> result = new ArrayList<>(items);
        Collections.sort(result, reverse ? Collections.reverseOrder(order) : order);
        return result;
    }

    public static <T> List<T> sortByName(List<T> items, boolean desc) {
        return sorted(items, (a, b) -> nameOf(a).compareToIgnoreCase(nameOf(b)), desc);
    }

    /**
     * The comparator puts b before a, so larger counts come first. For example, albums with 3, 5
     * and 2 songs give 5, 3, 2, or 2, 3, 5 when fewestFirst is true. Albums count their song list,
     * while artists use their stored songCount.
     */
    public static <T> List<T> sortBySongCount(List<T> items, boolean fewestFirst) {
        return sorted(items, (a, b) -> Integer.compare(songCount(b), songCount(a)), fewestFirst);
    }

    private static int songCount(Object item) {
        return item instanceof Album ? ((Album) item).songs.size() : ((Artist) item).songCount;
    }

    public static List<Artist> sortByAlbumCount(List<Artist> artists, boolean fewestFirst) {
        return sorted(artists, (a, b) -> Integer.compare(b.albumCount, a.albumCount), fewestFirst);
    }

    public static List<Album> sortByDuration(List<Album> albums, boolean shortestFirst) {
        return sorted(albums, (a, b) -> Integer.compare(b.duration, a.duration), shortestFirst);
    }

    public static List<Song> sortByDate(List<Song> songs, boolean oldestFirst) {
        return sorted(songs, (a, b) -> Long.compare(b.dateAdded, a.dateAdded), oldestFirst);
    }

    /** The items whose name (title for songs) contains the lower-case query, in their order. */
    public static <T> List<T> filter(List<T> items, String lowerQuery) {
        // The name is lower-cased but the query is not, so the caller must pass a lower-case
        // query: "rock" matches "Hard ROCK", but "Rock" matches nothing.
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (nameOf(item).toLowerCase().contains(lowerQuery)) {
                result.add(item);
            }
        }
        return result;
    }
}
