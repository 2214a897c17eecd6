/*
 * Binds a list of ImageFolder objects to rows of row_gallery_folder, one row per folder. Each bind
 * loads the folder's first picture with Glide, shows its name and picture count, and installs a
 * click listener that passes the path and name to the GalleryItemListener. The list is held by
 * reference, so changes to it show only after the adapter is told to refresh.
 */
package jalberix.fullscreenvideo.festivalvideostatus.gallery.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import jalberix.fullscreenvideo.festivalvideostatus.R;

import java.util.ArrayList;

/**
 * Tiles of the image folders: a picture of the folder, its name and its image count. A tap hands
 * the folder's path and name to the listener.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
    private final Context context;
    private final ArrayList<ImageFolder> folders;
    private final GalleryItemListener listener;

    public FolderAdapter(Context context, ArrayList<ImageFolder> folders, Context activity, GalleryItemListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        // Captured as final so the click listener set in this bind opens this folder; every later
        // bind of a recycled holder replaces the listener.
        final ImageFolder folder = folders.get(position);
        Glide.with(context).load(folder.getFirstPic()).into(holder.picture);
        holder.name.setText(folder.getFolderName());
        // String.valueOf is needed because setText with a bare int would treat the number as a
        // string resource id.
        holder.count.setText(String.valueOf(folder.getNumberOfPics()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFolderOpened(folder.getPath(), folder.getFolderName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Finds the three child views once per inflated row, so each bind reuses them instead of
     * searching again.
     */
    static class FolderHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView name;
        TextView count;

        FolderHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.folder_pic);
            name = itemView.findViewById(R.id.folder_name);
            count = itemView.findViewById(R.id.folder_count);
        }
    }
}
