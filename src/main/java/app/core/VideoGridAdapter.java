/*
 * Fills grid cells for a list of VideoItem objects, reusing recycled cell views. Glide loads a
 * frame of each video from its file path. Each name comes straight from its item, and each
 * millisecond duration is formatted by SongLoader.formatDuration.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import jalberix.fullscreenvideo.festivalvideostatus.R;

import java.util.ArrayList;

/**
 * Grid cells of the downloaded videos: a frame of the video, its name and its duration (m:ss).
 */
public class VideoGridAdapter extends ArrayAdapter<VideoItem> {
    private final Activity activity;
    private final int layoutRes;

    public VideoGridAdapter(Activity activity, int layoutRes, ArrayList<VideoItem> items) {
        super(activity, layoutRes, items);
        this.activity = activity;
        this.layoutRes = layoutRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is filled again as it is; only a null convertView inflates a new cell,
        // and that cell is not attached to the parent.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(layoutRes, parent, false);
        VideoItem item = getItem(position);
        // Glide is bound to the activity, so the load follows the activity's lifecycle.
        Glide.with(activity).load(item.getPath()).into((ImageView) view.findViewById(R.id.video_thumb));
        ((TextView) view.findViewById(R.id.video_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.video_duration)).setText(SongLoader.formatDuration(item.getDuration()));
        return view;
    }
}
