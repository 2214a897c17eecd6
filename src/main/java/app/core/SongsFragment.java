/*
 * Shows the songs of a shared SongsViewModel in a RecyclerView wrapped by NativeAdAdapter, and
 * lets the user shuffle-play, sort and search them from the toolbar. newInstance stores the player
 * in a static field that the adapter and shuffle button later use. onCreate sets the activity
 * theme and obtains the view model. onCreateView loads the songs, builds the adapter, wires the
 * listeners and applies the theme colors last. allSongs holds the unfiltered list from the view
 * model, while songs is the displayed copy; sort and search both rewrite it through updateSongs,
 * which then notifies the adapter.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jalberix.fullscreenvideo.festivalvideostatus.FAS_StartActivity;
import jalberix.fullscreenvideo.festivalvideostatus.R;
import jalberix.fullscreenvideo.festivalvideostatus.NativeAdAdapter;

import java.util.ArrayList;
import java.util.List;

public class SongsFragment extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * Static, so the value stored by the most recent newInstance call is shared by every instance;
     * a fragment created without newInstance reads whatever was stored last, or null if nothing
     * was.
     */
    private static SongsPlayer songPlayer;
    /**
     * Final because SongAdapter holds this exact list; it is only changed in place, so the adapter
     * keeps seeing the current contents.
     */
    private final List<Song> songs = new ArrayList<>();
    /**
     * Unfiltered source for search; onCreateView points it at the view model's shared list itself.
     */
    private List<Song> allSongs = new ArrayList<>();
    SharedPreferences preferences;
    private FloatingActionButton shuffleButton;
    private SongAdapter songAdapter;
    private SongsViewModel songViewModel;
    private Toolbar toolbar;
    private SearchView searchView;
    ThemePreferences themeManager;

    /**
     * Plays the currently displayed list, so any active filter or sort decides what is shuffled.
     */
    private void onShuffleClick(View view) {
        songPlayer.setShuffle(true);
        songPlayer.play(songs);
    }

    /**
     * Sorts work on the displayed list, so a filtered result stays filtered; the boolean passed to
     * AlbumSorter is false for the ascending-name and newest-first items and true for the other
     * two; unhandled items return false.
     */
    private boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.search) {
            // searchView is assigned only here, so it stays null until the search item is first
            // clicked, which onNavigationClick allows for.
            searchView = (SearchView) menuItem.getActionView();
            registerSearchListener();
            return true;
        } else if (menuItem.getItemId() == R.id.menu_sort_asc) {
            updateSongs(AlbumSorter.sortByName(songs, false));
            return true;
        } else if (menuItem.getItemId() == R.id.menu_sort_dec) {
            updateSongs(AlbumSorter.sortByName(songs, true));
            return true;
        } else if (menuItem.getItemId() == R.id.menu_newest_first) {
            updateSongs(AlbumSorter.sortByDate(songs, false));
            return true;
        } else if (menuItem.getItemId() == R.id.menu_oldest_first) {
            updateSongs(AlbumSorter.sortByDate(songs, true));
            return true;
        } else {
            return false;
        }
    }

    private void onNavigationClick(View view) {
        // The activity starts when no search view exists yet or when searchView.isIconified() returns true.
        if (searchView == null || searchView.isIconified()) {
            // FLAG_ACTIVITY_CLEAR_TOP makes an existing FAS_StartActivity in the task come to the
            // front with the activities above it finished, instead of stacking a new copy.
            getActivity().startActivity(
                    (new Intent(getActivity(), FAS_StartActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    /**
     * Must run before onCreateView, because that method hands the static songPlayer to
     * SongAdapter; the arguments bundle is left empty.
     */
    public static SongsFragment newInstance(SongsPlayer songsPlayer) {
        SongsFragment songsFragment = new SongsFragment();
        songsFragment.setArguments(new Bundle());
        songPlayer = songsPlayer;
        return songsFragment;
    }

    /**
     * Requires toolbar to be assigned, so it is called from onCreateView only after findViewById.
     */
    private void setupToolbarListeners() {
        toolbar.setOnMenuItemClickListener(menuItem -> onMenuItemClick(menuItem));
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    }

    private void registerSearchListener() {
        searchView.setOnQueryTextListener(this);
    }

    /**
     * Clears and refills the same list object the adapter holds, then notifyDataSetChanged redraws
     * every row.
     */
    private void updateSongs(List<Song> songs) {
        this.songs.clear();
        this.songs.addAll(songs);
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Always filters from allSongs rather than the displayed list, so shortening the query
        // widens the result again: after typing "ab", deleting back to "a" filters the full list
        // for "a".
        updateSongs(AlbumSorter.filter(allSongs, s.toLowerCase()));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Same filtering as onQueryTextChange, so both callbacks leave the list in the same state for the same
        // text.
        updateSongs(AlbumSorter.filter(allSongs, s.toLowerCase()));
        return true;
    }

    /**
     * Theme indexes 1 to 6 each select a style and one primary color, which is applied to the
     * navigation bar, status bar and toolbar; any other index leaves all of them unchanged.
     */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void applyTheme() {
        // Load the theme preferences
        themeManager = new ThemePreferences(getActivity());

        // Check the current theme and apply the corresponding settings
        if (themeManager.getThemeIndex() == 1) {
            getActivity().setTheme(R.style.AppTheme1);
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary1));
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary1));
            toolbar.setBackgroundResource(R.color.colorPrimary1);
        } else if (themeManager.getThemeIndex() == 2) {
            getActivity().setTheme(R.style.AppTheme_2);
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_2));
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_2));
            toolbar.setBackgroundResource(R.color.colorPrimary_2);
        } else if (themeManager.getThemeIndex() == 3) {
            getActivity().setTheme(R.style.AppTheme_3);
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_3));
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_3));
            toolbar.setBackgroundResource(R.color.colorPrimary_3);
        } else if (themeManager.getThemeIndex() == 4) {
            getActivity().setTheme(R.style.AppTheme_4);
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_4));
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_4));
            toolbar.setBackgroundResource(R.color.colorPrimary_4);
        } else if (themeManager.getThemeIndex() == 5) {
            getActivity().setTheme(R.style.AppTheme_5);
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_5));
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_5));
            toolbar.setBackgroundResource(R.color.colorPrimary_5);
        } else if (themeManager.getThemeIndex() == 6) {
            getActivity().setTheme(R.style.AppTheme_6);
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_6));
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_6));
            toolbar.setBackgroundResource(R.color.colorPrimary_6);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Uses the same index-to-style mapping as applyTheme but skips the colors, because toolbar
        // is not assigned until onCreateView.
        themeManager = new ThemePreferences(getActivity());

        if (themeManager.getThemeIndex() == 1) {
            getActivity().setTheme(R.style.AppTheme1);
        } else if (themeManager.getThemeIndex() == 2) {
            getActivity().setTheme(R.style.AppTheme_2);
        } else if (themeManager.getThemeIndex() == 3) {
            getActivity().setTheme(R.style.AppTheme_3);
        } else if (themeManager.getThemeIndex() == 4) {
            getActivity().setTheme(R.style.AppTheme_4);
        } else if (themeManager.getThemeIndex() == 5) {
            getActivity().setTheme(R.style.AppTheme_5);
        } else if (themeManager.getThemeIndex() == 6) {
            getActivity().setTheme(R.style.AppTheme_6);
        }
        super.onCreate(bundle);
        // The view model is scoped to whatever requireActivity() returns, so fragments sharing that scope share
        // one SongsViewModel and its song list.
        this.songViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelFactory(requireActivity()))
                .get(SongsViewModel.class);
    }

    /**
     * Order matters: toolbar must be found before setupToolbarListeners and applyTheme run, and
     * songAdapter must exist before any sort or search calls updateSongs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, group, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // getSongs(false) sorts the shared view-model list in place and returns it, so allSongs is
        // that shared list, not a copy.
        List<Song> songs = this.songViewModel.getSongs(false);
        this.allSongs = songs;
        // Copies into the shown list, in place of what an earlier view of this fragment showed, so
        // sorting it does not reorder allSongs.
        this.songs.clear();
        this.songs.addAll(songs);
        this.toolbar = view.findViewById(R.id.search_toolbar);
        this.shuffleButton = view.findViewById(R.id.shuffle_button);
        RecyclerView recyclerView = view.findViewById(R.id.songs_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives this.songs itself, which is what lets updateSongs refresh it
        // without building a new adapter.
        this.songAdapter = new SongAdapter(songPlayer, this.songs);
        // The RecyclerView gets the NativeAdAdapter wrapper, built from the string stored under
        // "ffasaxad_native", while updateSongs still notifies the inner songAdapter.
        recyclerView.setAdapter(NativeAdAdapter.Builder.create(preferences.getString("ffasaxad_native", ""), this.songAdapter).setInterval(5).build());
        this.shuffleButton.setOnClickListener(
                clickedView -> SongsFragment.this.onShuffleClick(clickedView));
        setupToolbarListeners();
        applyTheme();
        return view;
    }
}
