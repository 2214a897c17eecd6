/*
 * Binds each song of the shared list to an item_song row made by the nested Holder, which
 * ArtistAdapter and QueueAdapter reuse for their own rows. A tap sends the player the part of the
 * list that starts at the tapped song.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jalberix.fullscreenvideo.festivalvideostatus.R;

import java.util.List;

/**
 * Song rows (title, "artist • album"). A tap hands the songs from the tapped one to the end to the
 * player's playInOrder. Shows the given list itself.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.Holder> {
    private final SongsPlayer player;
    private final List<Song> songs;

    public SongAdapter(SongsPlayer player, List<Song> songs) {
        this.player = player;
        this.songs = songs;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Song song = songs.get(position);
        holder.bind(song.title, holder.itemView.getContext().getString(R.string.song_info, song.artistName, song.albumName));
        // subList is a view backed by songs, not a copy; for example, with 5 songs a tap on row 2
        // passes songs 2, 3 and 4. The listener is reset on each bind so a recycled row uses its
        // current position.
        holder.itemView.setOnClickListener(v -> player.playInOrder(songs.subList(position, songs.size())));
    }

    /** A row of a title and a line under it (item_song). */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        Holder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
            title = itemView.findViewById(R.id.item_title);
            subtitle = itemView.findViewById(R.id.item_subtitle);
        }

        void bind(String text, String under) {
            title.setText(text);
            subtitle.setText(under);
        }
    }
}
