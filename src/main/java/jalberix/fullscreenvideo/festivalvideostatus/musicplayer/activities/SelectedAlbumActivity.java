/*
 * Lists one album's songs on a screen built entirely by MusicScreen.showSelected from the Album
 * passed as a serializable extra.
 */
package jalberix.fullscreenvideo.festivalvideostatus.musicplayer.activities;

import android.os.Bundle;

import app.core.Album;

import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.MusicScreen;

/**
 * The songs of the album in extra "album"; a tap plays from that song.
 */
public class SelectedAlbumActivity extends MusicScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the "album" extra; without it album is null and reading its name throws.
        Album album = (Album) getIntent().getSerializableExtra("album");
        showSelected(album.name, album.songs);
    }
}
