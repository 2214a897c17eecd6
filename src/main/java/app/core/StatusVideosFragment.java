/*
 * Builds the video tab from a fixed status folder in external storage. It collects the .mp4 files
 * there and shows the message view only when none are found. The list goes to a MediaAdapter in a
 * two-column grid, so every cell is a video whose tap opens the player.
 */
package app.core;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jalberix.fullscreenvideo.festivalvideostatus.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Status-saver video tab: the .mp4 files of WhatsApp's status folder in a 2-column grid, or the
 * message when there are none.
 */
public class StatusVideosFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_layout, container, false);
        ArrayList<File> videos = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses").listFiles();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty and shows the message.
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4")) {
                    videos.add(file);
                }
            }
        }
        view.findViewById(R.id.message).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewMedia);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new MediaAdapter(videos, getActivity()));
        return view;
    }
}
