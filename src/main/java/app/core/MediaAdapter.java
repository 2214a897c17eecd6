/*
 * Binds each file of the given list to a row_media cell: Glide loads the file into the image, and
 * a play badge shows only for names ending in .mp4. The same check decides what a tap does. A
 * video starts FAS_VideoViewActivity with its path in the Img_Path extra. Any other file is copied
 * with FAS_VideoViewActivity.copyFile, and a toast reports the outcome.
 */
package app.core;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import jalberix.fullscreenvideo.festivalvideostatus.FAS_VideoViewActivity;
import jalberix.fullscreenvideo.festivalvideostatus.R;
import jalberix.fullscreenvideo.festivalvideostatus.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Grid cells of WhatsApp statuses. A tap on a video (.mp4) opens it in FAS_VideoViewActivity; a
 * tap on an image saves a copy into the StatusImage folder.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaHolder> {
    private final ArrayList<File> files;
    private final FragmentActivity activity;

    public MediaAdapter(ArrayList<File> files, FragmentActivity activity) {
        this.files = files;
        this.activity = activity;
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_media, parent, false));
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position) {
        final File file = files.get(position);
        // The suffix test is case-sensitive, so a name ending in .MP4 is handled as an image.
        final boolean video = file.getName().endsWith(".mp4");
        Glide.with(activity).load(file).into(holder.image);
        // Visibility is set both ways because holders are recycled; otherwise an image cell could
        // keep a stale play badge.
        holder.play.setVisibility(video ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video) {
                    Intent intent = new Intent(activity, FAS_VideoViewActivity.class);
                    intent.putExtra("Img_Path", file.getPath());
                    activity.startActivity(intent);
                    // Returning here ensures a video tap never reaches the copy below.
                    return;
                }
                try {
                    // The folder path is joined directly to the file name, so it must end with a
                    // separator. The copy keeps the original file name.
                    FAS_VideoViewActivity.copyFile(file, new File(StoragePaths.getFolderPath("StatusImage") + file.getName()));
                    Toast.makeText(activity, "Saved To Gallery!", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(activity, "Could not save,Try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView play;

        MediaHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.media_image);
            play = itemView.findViewById(R.id.media_play);
        }
    }
}
