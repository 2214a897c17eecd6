package app.core;

import java.util.List;

/**
 * The loaded and filtered callbacks carry Song lists, not Album lists.
 */
public interface AlbumsCallback {

    void onAlbumsLoaded(List<Song> albums);

    void onAlbumsFiltered(List<Song> filteredAlbums);

    void onLoadingChanged(boolean isLoading);
}
