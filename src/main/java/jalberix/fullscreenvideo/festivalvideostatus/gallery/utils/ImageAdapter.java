/*
 * Binds one folder's ImageItem list to row_gallery_image thumbnails loaded with Glide. Each bind
 * names the picture's transition after its adapter position and hands taps, together with the
 * whole list, to the GalleryItemListener. That naming matches what ImageBrowserFragment sets on
 * its full view, so the two can pair up in a shared-element transition.
 */
package jalberix.fullscreenvideo.festivalvideostatus.gallery.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import jalberix.fullscreenvideo.festivalvideostatus.R;

import java.util.ArrayList;

/**
 * Thumbnails of one folder's images. Each picture carries the transition name
 * {@code position + "picture"}; a tap hands holder, position and list to the listener.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {
    private final ArrayList<ImageItem> images;
    private final Context context;
    private final GalleryItemListener listener;

    public ImageAdapter(ArrayList<ImageItem> images, Context context, GalleryItemListener listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, final int position) {
        Glide.with(context).load(images.get(position).getImagePath()).into(holder.picture);
        // Set on every bind because holders are recycled: a holder first bound at 0 and later at
        // 12 must carry "12picture".
        holder.picture.setTransitionName(position + "picture");
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind time, so it stays correct only while the
                // list is not changed without rebinding.
                listener.onItemSelected(holder, position, images);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
