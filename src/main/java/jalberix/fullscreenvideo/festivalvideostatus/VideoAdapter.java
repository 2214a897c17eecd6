/*
 * Binds VideoInfo rows into item_video views and tracks watched state through ThemePreferences.
 * Each bind reads the stored watched list, and each tap adds the video's path to that list before
 * launching the player with the path as an extra. The NEW mark shows only when the adapter was
 * built with showNewMark and the path is absent from the list.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.app.Activity;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.core.ThemePreferences;
import app.core.SongLoader;
import app.core.VideoInfo;

/**
 * A row per video: name, duration (m:ss), size and date, and with {@code showNewMark} a "NEW"
 * mark until the video is watched. A tap marks the video watched and opens VideoPlayerActivity
 * for result 1001, which the activity hands on to its fragments.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private final Activity activity;
    private final ArrayList<VideoInfo> videos;
    private final boolean showNewMark;

    public VideoAdapter(Activity activity, ArrayList<VideoInfo> videos, boolean showNewMark) {
        this.activity = activity;
        this.videos = videos;
        this.showNewMark = showNewMark;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView durationText;
        TextView sizeText;
        TextView dateText;
        TextView newText;

        /**
         * Each text view is looked up once per holder, so binding does not search the view tree
         * again.
         */
        VideoViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_video_name);
            durationText = view.findViewById(R.id.txt_video_duration);
            sizeText = view.findViewById(R.id.txt_video_size);
            dateText = view.findViewById(R.id.txt_video_date);
            newText = view.findViewById(R.id.txt_video_new);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        final VideoInfo video = videos.get(position);
        holder.nameText.setText(video.getName());
        // A null duration shows as zero; otherwise the millisecond text is parsed, so "65000"
        // reaches formatDuration as 65000.
        holder.durationText.setText(SongLoader.formatDuration(video.getDuration() == null ? 0 : Long.parseLong(video.getDuration())));
        // formatFileSize turns the byte count into a short text with a unit such as kB or MB.
        holder.sizeText.setText(Formatter.formatFileSize(activity, video.getSize()));
        holder.dateText.setText(video.getDate());
        // The preferences are read on every bind, so a row's mark changes only when that row is
        // bound again after a watch.
        boolean isNew = showNewMark && !new ThemePreferences(activity).getViewedPaths().contains(video.getPath());
        // Both branches set the visibility, because a recycled holder still carries the previous
        // row's state.
        holder.newText.setVisibility(isNew ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video is marked watched before the player opens, so the row loses its NEW
                // mark the next time it is bound.
                new ThemePreferences(activity).addViewedPath(video.getPath());
                // Started for a result with request code 1001; the result goes to the activity,
                // not to this adapter.
                activity.startActivityForResult(new Intent(activity, VideoPlayerActivity.class)
                        .putExtra(VideoPlayerActivity.EXTRA_PATH, video.getPath()), 1001);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
