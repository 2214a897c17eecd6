/*
 * Shows the play queue as title rows with the artist and album beneath, reusing SongAdapter's
 * holder. move and remove first edit the adapter's own list. They then give the playback settings
 * a fresh copy of it and redraw every row. The settings never share the list the adapter keeps
 * editing.
 */
package app.core;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import jalberix.fullscreenvideo.festivalvideostatus.R;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.player.PlaybackSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the play queue. Moving or removing a row changes this adapter's list and then hands a
 * copy of it to the playback settings as the new queue.
 */
public class QueueAdapter extends RecyclerView.Adapter<SongAdapter.Holder> {
    private final Context context;
    private final List<Song> songs;
    private final PlaybackSettings settings;

    public QueueAdapter(Context context, ArrayList<Song> songs, PlaybackSettings settings) {
        this.context = context;
        this.songs = songs;
        this.settings = settings;
    }

    public void move(int from, int to) {
        // Removing and then inserting shifts the rows in between. For example, [a, b, c, d] with
        // from 2 and to 3 gives [a, b, d, c].
        songs.add(to, songs.remove(from));
        settings.setQueue(new ArrayList<>(songs));
        notifyDataSetChanged();
    }

    public void remove(int position) {
        songs.remove(position);
        settings.setQueue(new ArrayList<>(songs));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public SongAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongAdapter.Holder(parent);
    }

    @Override
    public void onBindViewHolder(SongAdapter.Holder holder, int position) {
        Song song = songs.get(position);
        holder.bind(song.title, context.getString(R.string.song_info, song.artistName, song.albumName));
    }
}
