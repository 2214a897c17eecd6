/*
 * Builds the folder tab. When its view is created, it gets folder paths from FolderScanner and
 * turns them into FolderInfo entries. It shows them through a FolderAdapter wrapped in a
 * NativeAdAdapter with interval 5, laid out in a one-column grid.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.core.FolderInfo;
import app.core.FolderScanner;

public class FolderFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Static so other classes can reach the current adapter. Each onCreateView replaces it.
     */
    public static FolderAdapter folderAdapter;
    private ArrayList<String> paths;
    private ArrayList<FolderInfo> folders;
    SharedPreferences prefs;

    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The ad unit id comes from the default shared preferences under ffasaxad_native and is
        // empty if unset. folderAdapter must already be built when this runs.
        NativeAdAdapter adapter = NativeAdAdapter.Builder.create(prefs.getString("ffasaxad_native", ""), folderAdapter)
                .setInterval(5)
                .build();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_f_folder, viewGroup, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        this.folders = new ArrayList<>();
        this.paths = new ArrayList<>();
        this.paths = FolderScanner.getFolderPaths(getActivity());
        ArrayList<FolderInfo> allFolders = FolderScanner.buildFolderList(this.paths,this.folders);
        // Assigned through this, but the field is static, so the value is shared by every instance
        // of the fragment.
        this.folderAdapter = new FolderAdapter(getActivity(),getActivity(), allFolders);
        setupRecyclerView();
        return inflate;
    }
}
