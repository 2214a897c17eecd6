/*
 * Shows a list of media folders, each row with the folder's name, its item count, an icon tint
 * picked by the theme setting, and a new tag that hides once every file in the folder is in the
 * viewed list. Two lists work together: allFolders holds every folder passed in, and
 * visibleFolders holds the subset that filter keeps. sortFolders reorders only visibleFolders, by
 * the stored sort order. Tapping a row hides the main header and adds a FolderVideoFragment for
 * that folder's path to the main container.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import app.core.FolderInfo;
import app.core.FolderScanner;
import app.core.ThemePreferences;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    /**
     * The list object passed to the constructor, not a copy. filter rebuilds visibleFolders from
     * it, and nothing here reorders or edits it.
     */
    private ArrayList<FolderInfo> allFolders = null;
    /**
     * Reassigned on every bind to the files of the folder being bound, so it only holds the files
     * of the row bound last.
     */
    private ArrayList<String> filePaths;
    private Context context;
    /**
     * The list the RecyclerView sees: positions and getItemCount come from it, so any change to it
     * must be followed by a notify call.
     */
    private final ArrayList<FolderInfo> visibleFolders;
    private final Activity activity;
    /**
     * Read both for the theme index in onBindViewHolder and for the sort order in sortFolders.
     */
    private ThemePreferences sortSettings;

    public FolderAdapter(Activity activity,Context context, ArrayList<FolderInfo> allFolders) {
        this.activity = activity;
        this.context = context;
        sortSettings = new ThemePreferences(context);
        visibleFolders = new ArrayList<>();
        this.allFolders = allFolders;
        visibleFolders.addAll(allFolders);
        // Applies the saved sort order before the adapter is first shown.
        sortFolders();

    }

    /**
     * Holds the row's views, looked up once from the folder_l layout so binds do not search the
     * view tree again.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder
    {

        TextView folderNameText;

        TextView videoCountText;

        ImageView angleIcon;

        ImageView folderIcon;

        RelativeLayout itemParent;

        TextView newTabText;

        FolderViewHolder(View view) {
            super(view);
            newTabText = (TextView) view.findViewById(R.id.txt_newtab);
            folderNameText = (TextView) view.findViewById(R.id.txt_folder_name);
            videoCountText = (TextView) view.findViewById(R.id.txt_folder_video_no);
            angleIcon = (ImageView) view.findViewById(R.id.img_angle);
            folderIcon = (ImageView) view.findViewById(R.id.img_folder);
            itemParent = (RelativeLayout) view.findViewById(R.id.folder_item_parent);

        }
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FolderViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.folder_l, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FolderViewHolder folderViewHolder, int position) {
        // Reads from visibleFolders, not allFolders, so positions match the filtered and sorted
        // list.
        final FolderInfo folder = visibleFolders.get(position);
        ThemePreferences themePreferences = new ThemePreferences(activity);
        filePaths = new ArrayList<>();
        // The folder's file list is fetched again from its path on every bind, including each time
        // a recycled row is rebound.
        filePaths = FolderScanner.getFolderFiles(context,folder.getPath());

        // Counts the folder's files that are already in the viewed list
        int viewedFiles = 0;
        for (int i=0; i<filePaths.size(); i++) {
            File file = new File(filePaths.get(i));
            // getViewedPaths is called again for each check. A null list leaves the count at 0.
            if (themePreferences.getViewedPaths() != null) {
                for (int j = 0; j < themePreferences.getViewedPaths().size(); j++) {
                    if (themePreferences.getViewedPaths().get(j).equals(file.getPath())) {
                        viewedFiles++;

                    }
                }
            }
        }

        // Example: a folder with 3 files, all 3 found, gives 3 == 3 and is marked viewed; an empty
        // folder gives 0 == 0 and is marked viewed too. This step only ever sets the flag to true,
        // so a folder once marked stays marked for as long as its FolderInfo lives.
        if (viewedFiles == filePaths.size()) {
            folder.setViewed(true);
        }
        folderViewHolder.newTabText.setVisibility(folder.isViewed() ? View.GONE : View.VISIBLE);

        // Theme indexes 1 to 6 each pick one primary color for both the folder icon and the arrow
        // icon. Any other index sets no filter in this bind.
        if (sortSettings.getThemeIndex() == 1) {
            // MULTIPLY scales each icon pixel by the color, so white areas take the theme color
            // and dark areas stay dark.
            folderViewHolder.folderIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary1), PorterDuff.Mode.MULTIPLY);
            folderViewHolder.angleIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary1), PorterDuff.Mode.MULTIPLY);

        } else if (sortSettings.getThemeIndex() == 2) {
            folderViewHolder.folderIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary_2), PorterDuff.Mode.MULTIPLY);
            folderViewHolder.angleIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary_2), PorterDuff.Mode.MULTIPLY);

        } else if (sortSettings.getThemeIndex() == 3) {
            folderViewHolder.folderIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary_3), PorterDuff.Mode.MULTIPLY);
            folderViewHolder.angleIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary_3), PorterDuff.Mode.MULTIPLY);

        } else if (sortSettings.getThemeIndex() == 4) {
            folderViewHolder.folderIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary_4), PorterDuff.Mode.MULTIPLY);
            folderViewHolder.angleIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary_4), PorterDuff.Mode.MULTIPLY);

        } else if (sortSettings.getThemeIndex() == 5) {
            folderViewHolder.folderIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary_5), PorterDuff.Mode.MULTIPLY);
            folderViewHolder.angleIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary_5), PorterDuff.Mode.MULTIPLY);

        } else if (sortSettings.getThemeIndex() == 6) {
            folderViewHolder.folderIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary_6), PorterDuff.Mode.MULTIPLY);
            folderViewHolder.angleIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary_6), PorterDuff.Mode.MULTIPLY);
        }

        // Only the last path segment is shown; for example, a/b/Movies shows Movies.
        folderViewHolder.folderNameText.setText(new File(folder.getPath()).getName());
        folderViewHolder.videoCountText.setText((folder.getCount())+" items");
        folderViewHolder.itemParent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Relies on the static headerView and instance of VideoMainActivity already being
                // set when a row is tapped.
                VideoMainActivity.headerView.setVisibility(View.GONE);
                Fragment videoSubFragment = new FolderVideoFragment();
                FragmentTransaction transaction=VideoMainActivity.instance.getSupportFragmentManager().beginTransaction();
                // Uses add, not replace, so the folder list stays in MainContainer underneath the
                // new fragment.
                transaction.add(R.id.MainContainer,videoSubFragment);
                transaction.commit();
                Bundle b = new Bundle();
                // The key FolderPath carries the tapped folder's full path to the new fragment.
                b.putString("FolderPath",folder.getPath());
                videoSubFragment.setArguments(b);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return visibleFolders.size();
    }

    /**
     * Matching is a case-insensitive substring test on the full path, using the default locale. An
     * empty query restores every folder. Example: mov keeps a/Movies and b/movies_old. The rebuilt
     * list is not sorted again, so results come in allFolders order until sortFolders runs.
     */
    public void filter(String text)
    {
        final String lowerCaseQuery = text.toLowerCase(Locale.getDefault());
        visibleFolders.clear();
        if (lowerCaseQuery.length() == 0) {
            visibleFolders.addAll(allFolders);
        } else {
            for (int i = 0; i < allFolders.size(); i++) {
                if (allFolders.get(i).getPath().toLowerCase(Locale.getDefault()).contains(lowerCaseQuery))
                    visibleFolders.add(allFolders.get(i));
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Sort codes: 0 sorts by path A to Z, 1 by path Z to A, 4 by count ascending, 5 by count
     * descending, and any other value falls back to path A to Z. Path comparisons ignore case.
     */
    public void sortFolders() {
        final int sort = sortSettings.getSortOrder();
        Collections.sort(visibleFolders, new Comparator<FolderInfo>() {
            @Override
            public int compare(FolderInfo folder1, FolderInfo folder2) {


                if (sort == 0) {
                    return folder1.getPath().compareToIgnoreCase(folder2.getPath());
                } else if (sort == 1) {
                    return folder2.getPath().compareToIgnoreCase(folder1.getPath());
                } else if (sort == 4) {
                    try {
                        // If turning a count into an Integer throws NumberFormatException, the
                        // pair compares as equal.
                        return Integer.valueOf(folder1.getCount()).compareTo(Integer.valueOf(folder2.getCount()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (sort != 5) {
                    return folder1.getPath().compareToIgnoreCase(folder2.getPath());
                } else {
                    try {
                        return Integer.valueOf(folder2.getCount()).compareTo(Integer.valueOf(folder1.getCount()));
                    } catch (NumberFormatException e2) {
                        e2.printStackTrace();
                        return 0;
                    }
                }
            }
        });
        notifyDataSetChanged();
    }
}
