/*
 * Flattens all the songs of one artist's albums into a single list shown by showSelected, then
 * reveals a second list in the same layout with the albums in a three-column grid. Album taps come
 * back through onAlbumClick, which opens the album screen with that Album as an extra.
 */
package jalberix.fullscreenvideo.festivalvideostatus.musicplayer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Album;
import app.core.AlbumClickListener;
import app.core.AlbumsAdapter;
import app.core.Artist;
import app.core.Song;

import jalberix.fullscreenvideo.festivalvideostatus.R;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.MusicScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of the artist in extra "artist" (a tap opens SelectedAlbumActivity), then all their
 * songs (a tap plays from that song).
 */
public class SelectedArtistActivity extends MusicScreen implements AlbumClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Artist artist = (Artist) getIntent().getSerializableExtra("artist");
        // Songs are joined album by album in the order of artist.albums; albums of 3 and 2 songs
        // give 5, the first three from the first album.
        List<Song> songs = new ArrayList<>();
        for (Album album : artist.albums) {
            songs.addAll(album.songs);
        }
        showSelected(artist.name, songs);
        // Looked up after showSelected, which sets the layout holding this list; this screen is
        // the one that makes it visible.
        RecyclerView albums = findViewById(R.id.selected_albums);
        albums.setVisibility(View.VISIBLE);
        albums.setLayoutManager(new GridLayoutManager(this, 3));
        albums.setAdapter(new AlbumsAdapter(artist.albums, this));
    }

    @Override
    public void onAlbumClick(Album album) {
        // The Album travels as a Serializable extra, which SelectedAlbumActivity casts back.
        startActivity(new Intent(this, SelectedAlbumActivity.class).putExtra("album", album));
    }
}
