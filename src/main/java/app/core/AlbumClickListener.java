/*
 * AlbumsAdapter calls onAlbumClick with the album bound to the tapped tile.
 */
package app.core;

/**
 * Told when an album tile is tapped.
 */
public interface AlbumClickListener {
    void onAlbumClick(Album album);
}
