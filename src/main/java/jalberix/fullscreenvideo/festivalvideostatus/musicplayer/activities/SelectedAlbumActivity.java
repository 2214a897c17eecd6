package jalberix.fullscreenvideo.festivalvideostatus.musicplayer.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Album;
import app.core.SongAdapter;

import jalberix.fullscreenvideo.festivalvideostatus.R;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.MusicScreen;

/**
 * The songs of the album in extra "album"; a tap plays from that song.
 */
public class SelectedAlbumActivity extends MusicScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected);
        Album album = (Album) getIntent().getSerializableExtra("album");
        TextView title = findViewById(R.id.selected_title);
        title.setText(album.name);
        RecyclerView songs = findViewById(R.id.selected_songs);
        songs.setLayoutManager(new LinearLayoutManager(this));
        songs.setAdapter(new SongAdapter(this, album.songs));
        setupBar(title);
    }
}
