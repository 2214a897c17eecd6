/*
 * Binds each album of the list it was handed to an item_album tile, loads the first song's cover
 * with Glide and forwards taps to the AlbumClickListener. The list is shared, so whoever edits it
 * must then call notifyDataChanged to have the tiles rebound.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import jalberix.fullscreenvideo.festivalvideostatus.R;

import java.util.List;

/**
 * Album tiles (cover of the first song, name); a tap goes to the listener. Shows the given list
 * itself.
 */
public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.Holder> {
    private final List<Album> albums;
    private final AlbumClickListener listener;

    public AlbumsAdapter(List<Album> albums, AlbumClickListener listener) {
        this.albums = albums;
        this.listener = listener;
    }

    /**
     * Rebinds every tile. The adapter keeps no copy to compare against, so this is the only way it
     * learns of edits.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Album album = albums.get(position);
        holder.name.setText(album.name);
        // songs.get(0) requires every album to hold at least one song, or it throws
        // IndexOutOfBoundsException. The placeholder shows until the cover loads.
        Glide.with(holder.itemView.getContext()).load(album.songs.get(0).albumArt).placeholder(R.drawable.ic_album_art).into(holder.art);
        // The listener is reset on each bind because holders are recycled, and the lambda captures
        // this position's album.
        holder.itemView.setOnClickListener(v -> listener.onAlbumClick(album));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView art;
        final TextView name;

        Holder(View view) {
            super(view);
            art = view.findViewById(R.id.item_art);
            name = view.findViewById(R.id.item_title);
        }
    }
}
