/*
 * Builds its video list synchronously while the view is created. FolderScanner supplies the files
 * of the folder named by the "FolderPath" argument. One shared MediaMetadataRetriever reads each
 * file's duration, while the size and modification date come from the file system. The list goes
 * to a VideoAdapter with the NEW mark turned off.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.core.FolderScanner;
import app.core.VideoInfo;

/**
 * The videos of the folder given as argument "FolderPath", shown over the folder list.
 */
public class FolderVideoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder_video, container, false);
        ArrayList<VideoInfo> videos = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // getArguments must carry "FolderPath"; a fragment created without arguments fails here on
        // a null Bundle.
        for (String path : FolderScanner.getFolderFiles(getContext(), getArguments().getString("FolderPath"))) {
            File file = new File(path);
            // The same retriever is reused for every file; setDataSource on a new path replaces
            // the previous source.
            retriever.setDataSource(path);
            // The duration comes back as millisecond text, or null when the file has no such
            // metadata.
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // hh is a 12-hour clock, so 14:05 shows as 02:05 followed by the PM marker; two spaces
            // separate the date from the time.
            String date = new SimpleDateFormat("dd-MM-yyyy  hh:mm a").format(new Date(file.lastModified()));
            videos.add(new VideoInfo(path, file.getName(), duration, null, file.length(), date));
        }
        try {
            // release sits in a try because on newer API levels it declares IOException.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = view.findViewById(R.id.folder_video_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new VideoAdapter(getActivity(), videos, false));
        return view;
    }
}
