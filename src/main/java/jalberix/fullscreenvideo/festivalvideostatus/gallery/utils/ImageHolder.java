/*
 * ViewHolder for a gallery thumbnail row; its public picture field is what ImageAdapter loads into
 * and names for transitions, and what listeners receive.
 */
package jalberix.fullscreenvideo.festivalvideostatus.gallery.utils;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import jalberix.fullscreenvideo.festivalvideostatus.R;

/**
 * Holds one thumbnail of ImageAdapter.
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView picture;

    public ImageHolder(View itemView) {
        super(itemView);
        picture = itemView.findViewById(R.id.picture);
    }
}
