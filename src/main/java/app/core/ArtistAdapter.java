/*
 * Shows each artist of the shared list as a two-line row borrowed from SongAdapter. The row shows
 * the name, then artist_info filled with the album count followed by the song count. A tap hands
 * that artist to the ArtistClickListener.
 */
package app.core;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import jalberix.fullscreenvideo.festivalvideostatus.R;

import java.util.List;

/**
 * Artist rows (name, "N albums • M songs"); a tap goes to the listener. Shows the given list itself.
 */
public class ArtistAdapter extends RecyclerView.Adapter<SongAdapter.Holder> {
    private final ArtistClickListener listener;
    private final List<Artist> artists;

    public ArtistAdapter(ArtistClickListener listener, List<Artist> artists) {
        this.listener = listener;
        this.artists = artists;
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public SongAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongAdapter.Holder(parent);
    }

    @Override
    public void onBindViewHolder(SongAdapter.Holder holder, int position) {
        Artist artist = artists.get(position);
        holder.bind(artist.name, holder.itemView.getContext().getString(R.string.artist_info, artist.albumCount, artist.songCount));
        // The listener is replaced on every bind, so a recycled row never reports the artist it
        // showed before.
        holder.itemView.setOnClickListener(v -> listener.onArtistClick(artist));
    }
}
