/*
 * Builds the all-videos tab. When its view is created, it queries the media store for external
 * videos and reads path, name, duration, resolution and size from each row. It also formats each
 * file's last-modified time and hands the finished list to a VideoAdapter. The adapter is shown
 * through a NativeAdAdapter with ad interval 5 in a one-column grid. An activity result with
 * request code 1001 makes it redraw.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.core.VideoInfo;

public class VideoFragment extends Fragment {

    private RecyclerView recyclerView;

    /**
     * Static and replaced on each onCreateView, so it points to the adapter of the fragment
     * created last.
     */
    public static VideoAdapter videoAdapter;

    private ArrayList<VideoInfo> videos;
    int videoCount;
    Context context;
    private Cursor cursor;
    private int columnIndex;
    SharedPreferences prefs;

    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        NativeAdAdapter adapter = NativeAdAdapter.Builder.create(prefs.getString("ffasaxad_native", ""), videoAdapter)
                .setInterval(5)
                .build();
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only request code 1001 triggers a redraw. The videos list is not queried again here.
        switch(requestCode) {
            case 1001:
                videoAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_f_video, viewGroup, false);
        this.context = getContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        this.videos = new ArrayList<>();
        System.gc();
        // managedQuery lets the activity manage the cursor. With no selection and no sort order,
        // every external video is returned in the provider's default order.
        this.cursor = getActivity().managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "duration", "date_modified", "_display_name", "_size", "resolution"}, null, null, null);
        this.videoCount = this.cursor.getCount();
        int i = 0;
        while (i < this.videoCount) {
            // getColumnIndex returns -1 for a missing column, unlike the getColumnIndexOrThrow
            // calls used for name, duration and size.
            this.columnIndex = this.cursor.getColumnIndex("_data");
            // Each moveToPosition in the loop targets the same row i, so all six values come from
            // one media store row.
            this.cursor.moveToPosition(i);
            String filePath = this.cursor.getString(this.columnIndex);
            this.columnIndex = this.cursor.getColumnIndexOrThrow("_display_name");
            this.cursor.moveToPosition(i);
            String name = this.cursor.getString(this.columnIndex);
            this.columnIndex = this.cursor.getColumnIndexOrThrow("duration");
            this.cursor.moveToPosition(i);
            String duration = this.cursor.getString(this.columnIndex);
            this.columnIndex = this.cursor.getColumnIndex("resolution");
            this.cursor.moveToPosition(i);
            String resolution = this.cursor.getString(this.columnIndex);
            this.columnIndex = this.cursor.getColumnIndexOrThrow("_size");
            this.cursor.moveToPosition(i);
            long videoSize = this.cursor.getLong(this.columnIndex);
            // The time shown comes from the file's lastModified, not from the cursor's
            // date_modified column. It is formatted as day-month-year, two spaces, then 12-hour
            // time with an AM/PM marker. A missing file gives lastModified 0, so the epoch start
            // is shown.
            String time = new SimpleDateFormat("dd-MM-yyyy  hh:mm a").format(new Date(new File(filePath).lastModified()));
            this.videos.add(new VideoInfo(filePath, name, duration, resolution, videoSize, time));
            i++;
        }
        // Built only after the loop, so the adapter receives the complete list.
        this.videoAdapter = new VideoAdapter(getActivity(), this.videos, true);
        setupRecyclerView();
        return inflate;
    }

}
