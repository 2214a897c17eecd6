/*
 * Fragment showing a two-column grid of the .jpg and .png files found directly in a hidden
 * statuses folder on external storage. When the view is inflated, initViews scans that folder once
 * to toggle an empty-folder message and again to build the list handed to MediaAdapter. The other
 * lifecycle overrides only call their superclass.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jalberix.fullscreenvideo.festivalvideostatus.R;

import java.io.File;
import java.util.ArrayList;

public class StatusImagesFragment extends Fragment {
    private RecyclerView recyclerView;

    TextView messageView;

    /**
     * Scans one level only and returns an empty list when listFiles gives null, as for a missing
     * or unreadable folder. Suffixes are matched case-sensitively, so "a.JPG" is skipped.
     */
    private ArrayList<File> listImageFiles(File file) {
        File[] listFile;
        ArrayList<File> arrayList = new ArrayList<>();
        if ((listFile = file.listFiles()) != null) {
            for (File child : listFile) {
                if ((child.getName().endsWith(".jpg") || child.getName().endsWith(".png")) && !arrayList.contains(child)) {
                    arrayList.add(child);
                }
            }
        }
        return arrayList;
    }

    private void initViews(final View view) {
        this.recyclerView = view.findViewById(R.id.recyclerViewMedia);
        this.messageView = view.findViewById(R.id.message);

        File statusImagesFile = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");

        // The message shows only when no matching image exists, for example in an empty or missing
        // folder.
        if (this.listImageFiles(statusImagesFile).size() == 0)
            messageView.setVisibility(View.VISIBLE);
        else
            messageView.setVisibility(View.GONE);

        // The adapter's list comes from a second scan, so the message and the grid rest on
        // separate reads of the folder.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        MediaAdapter adapter = new MediaAdapter(this.listImageFiles(new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")), getActivity());
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_image_layout, viewGroup, false);
        this.initViews(view);
        return view;
    }
}
