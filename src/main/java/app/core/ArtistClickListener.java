/*
 * ArtistAdapter calls onArtistClick with the artist bound to the tapped row.
 */
package app.core;

/**
 * Told when an artist row is tapped.
 */
public interface ArtistClickListener {
    void onArtistClick(Artist artist);
}
