package jalberix.fullscreenvideo.festivalvideostatus.musicplayer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Album;
import app.core.AlbumClickListener;
import app.core.AlbumsAdapter;
import app.core.Artist;
import app.core.Song;
import app.core.SongAdapter;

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
        setContentView(R.layout.activity_selected);
        Artist artist = (Artist) getIntent().getSerializableExtra("artist");
        TextView title = findViewById(R.id.selected_title);
        title.setText(artist.name);
        RecyclerView albums = findViewById(R.id.selected_albums);
        albums.setVisibility(View.VISIBLE);
        albums.setLayoutManager(new GridLayoutManager(this, 3));
        albums.setAdapter(new AlbumsAdapter(artist.albums, this));
        List<Song> songs = new ArrayList<>();
        for (Album album : artist.albums) {
            songs.addAll(album.songs);
        }
        RecyclerView songList = findViewById(R.id.selected_songs);
        songList.setLayoutManager(new LinearLayoutManager(this));
        songList.setAdapter(new SongAdapter(this, songs));
        setupBar(title);
    }

    @Override
    public void onAlbumClick(Album album) {
        startActivity(new Intent(this, SelectedAlbumActivity.class).putExtra("album", album));
    }
}
