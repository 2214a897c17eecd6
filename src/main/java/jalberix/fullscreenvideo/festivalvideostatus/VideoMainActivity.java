/*
 * Hosts one fragment at a time in R.id.MainContainer and drives it from a header. The tabs swap in
 * a fresh VideoFragment or FolderFragment, while the search field filters and the sort control
 * reorders through the static FolderFragment.folderAdapter. It exposes itself and its header in
 * public static fields. The sort order is stored in ThemePreferences, and the sort control cycles
 * through SORT_ORDERS. Back removes an open FolderVideoFragment before it leaves the activity.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.core.ThemePreferences;
import jalberix.fullscreenvideo.festivalvideostatus.app.MyApp;

/**
 * Local videos: a header with the Videos / Folders tabs, the folder search, the folder sort
 * order and Settings, above R.id.MainContainer showing VideoFragment or FolderFragment.
 * FolderAdapter shows a folder's FolderVideoFragment over the list; back closes it.
 */
public class VideoMainActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the most recently created instance and never cleared in this class.
     */
    public static VideoMainActivity instance;
    /**
     * The header that colorBars tints; onBackPressed makes it visible again after a folder's
     * videos are closed.
     */
    public static View headerView;

    /** Sort orders in the order the sort control steps through them, with their labels. */
    private static final int[] SORT_ORDERS = {0, 1, 4, 5};
    /**
     * Parallel to SORT_ORDERS: the label at index i names the order at index i, so both arrays
     * must keep the same length and order.
     */
    private static final int[] SORT_LABELS = {R.string.sort_name_asc, R.string.sort_name_desc,
            R.string.sort_count_asc, R.string.sort_count_desc};

    private ThemePreferences themePrefs;
    private TextView videosTab;
    private TextView foldersTab;
    private EditText searchField;
    private TextView sortButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences are opened first; sortIndex and the sort listener both read the field
        // later.
        themePrefs = new ThemePreferences(this);
        ScreenTheme.setStyle(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_main);
        instance = this;
        headerView = findViewById(R.id.video_header);
        ScreenTheme.colorBars(this, headerView);
        videosTab = findViewById(R.id.tab_videos);
        foldersTab = findViewById(R.id.tab_folders);
        searchField = findViewById(R.id.edt_search);
        sortButton = findViewById(R.id.btn_sort);
        // Shows the label of the saved order; for example, a saved 4 gives index 2 and the label
        // sort_count_asc.
        sortButton.setText(SORT_LABELS[sortIndex()]);

        videosTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        foldersTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // showTab clears the field, which fires this callback too, possibly while
                // folderAdapter is still null; the check skips filtering in that case.
                if (FolderFragment.folderAdapter != null) {
                    FolderFragment.folderAdapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps to the next order and wraps after the last one: 0 to 1 to 4 to 5 and back
                // to 0.
                themePrefs.setSortOrder(SORT_ORDERS[(sortIndex() + 1) % SORT_ORDERS.length]);
                sortButton.setText(SORT_LABELS[sortIndex()]);
                // Unlike the search callback, this call has no null check; it relies on
                // folderAdapter being set, since the button is visible only on the Folders tab.
                FolderFragment.folderAdapter.sortFolders();
            }
        });
        findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the caller under the name "homeActivityNew" before SettingActivity
                // starts.
                MyApp.lastActivityName = "homeActivityNew";
                startActivity(new Intent(VideoMainActivity.this, SettingActivity.class));
            }
        });
        // Opens on the Videos tab. Every tab switch puts in a new fragment instance, so a tab's
        // fragment state is not kept between switches.
        showTab(false);
    }

    /** Shows FolderFragment (with search and sort) or VideoFragment in the container. */
    private void showTab(boolean folders) {
        // Clearing the search first resets the filter; it fires the text watcher with an empty
        // string.
        searchField.setText("");
        searchField.setVisibility(folders ? View.VISIBLE : View.GONE);
        sortButton.setVisibility(folders ? View.VISIBLE : View.GONE);
        videosTab.setAlpha(folders ? 0.6f : 1f);
        foldersTab.setAlpha(folders ? 1f : 0.6f);
        Fragment fragment = folders ? new FolderFragment() : new VideoFragment();
        // replace is used without addToBackStack, so back does not step between tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, fragment).commit();
    }

    /** Index of the saved sort order in SORT_ORDERS. */
    private int sortIndex() {
        // The loop has no bound of its own, so the stored order must be one of the four
        // SORT_ORDERS values; the default 0 gives index 0, and 5 gives index 3.
        int i = 0;
        while (SORT_ORDERS[i] != themePrefs.getSortOrder()) {
            i++;
        }
        return i;
    }

    @Override
    public void onBackPressed() {
        // The container holds whichever fragment was put there last: a tab fragment or a folder's
        // FolderVideoFragment.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        if (shown instanceof FolderVideoFragment) {
            // Removed without touching the back stack, so the folder list beneath shows again.
            getSupportFragmentManager().beginTransaction().remove(shown).commit();
            headerView.setVisibility(View.VISIBLE);
            // Rebinds the folders so their NEW marks follow the videos watched meanwhile.
            FolderFragment.folderAdapter.notifyDataSetChanged();
        } else {
            // Any other fragment falls through to the default back handling.
            super.onBackPressed();
        }
    }
}
