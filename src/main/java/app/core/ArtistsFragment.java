/*
 * Shows the artists from the activity-scoped SongsViewModel in a RecyclerView, with toolbar
 * actions for searching and sorting. onCreate fetches the view model; onCreateView copies its
 * artists into the shown list, builds the adapter inside a NativeAdAdapter wrapper, and then wires
 * the toolbar listeners and colours. Sorting reorders the list currently on screen, while search
 * filters the full list kept in allArtists. Both go through updateArtists, which replaces the
 * contents of the one list the adapter holds. Tapping an artist opens SelectedArtistActivity with
 * that artist attached as an extra.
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

import jalberix.fullscreenvideo.festivalvideostatus.R;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.activities.SelectedArtistActivity;
import jalberix.fullscreenvideo.festivalvideostatus.NativeAdAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArtistsFragment extends Fragment  implements SearchView.OnQueryTextListener, ArtistClickListener {

    /**
     * Built around the artists list itself, so any change to what is shown has to go through that
     * list followed by a notify call on this adapter.
     */
    private ArtistAdapter adapter;
    /**
     * The single list instance handed to the adapter; it is final, so only its contents are ever
     * replaced and the adapter keeps seeing the current entries.
     */
    private final List<Artist> artists = new ArrayList<>();
    /**
     * Both query handlers filter from this list, so deleting characters from a query brings back
     * matches that a longer query had removed.
     */
    private List<Artist> allArtists = new ArrayList<>();
    private Toolbar toolbar;
    /**
     * Stays null until the search menu item is chosen; onNavigationClick reads null as no search
     * being open.
     */
    private SearchView searchView;
    private SongsViewModel viewModel;
    ThemePreferences themeManager;
    SharedPreferences preferences;

    public static ArtistsFragment newInstance() {
        ArtistsFragment fragment = new ArtistsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The stored theme index is applied before calling super.onCreate; an index outside 1–6 keeps
        // the current theme.
        themeManager = new ThemePreferences(getActivity());
        if (themeManager.getThemeIndex() == 1) {
            getActivity().setTheme(R.style.AppTheme1);
        }else if (themeManager.getThemeIndex() == 2) {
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
        super.onCreate(savedInstanceState);
        // The provider is tied to the activity, so fragments of the same activity asking for
        // SongsViewModel share the instance it holds.
        viewModel = new ViewModelProvider(requireActivity(), new ViewModelFactory(requireActivity())).get(SongsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_artists, container, false);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // allArtists stays unfiltered while artists receives the entries that are shown, in place of
        // those an earlier view of this fragment showed.
        allArtists = viewModel.getArtists(false);
        artists.clear();
        artists.addAll(allArtists);

        toolbar = view.findViewById(R.id.search_toolbar);
        RecyclerView recyclerView = view.findViewById(R.id.artist_layout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ArtistAdapter(this, artists);
        // The ad unit key comes from default shared preferences under "ffasaxad_native", with an
        // empty string when it is not stored; the wrapper is built with an interval of 5.
        recyclerView.setAdapter(NativeAdAdapter.Builder.create(preferences.getString("ffasaxad_native", ""), adapter)
                .setInterval(5).build());

        // Runs after the toolbar lookup because both calls use the toolbar field, which would
        // still be null before it.
        setupListeners();
        applyTheme();

        return view;
    }

    private void setupListeners() {
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void applyTheme() {
        // Re-reads the theme index and, besides the activity theme, paints the navigation bar, the
        // status bar and the toolbar in that theme's primary colour; an index outside 1–6 leaves
        // all of them unchanged.
        themeManager = new ThemePreferences(getActivity());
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

    private boolean onMenuItemSelected(MenuItem item) {
        // Each sort option passes the shown list to AlbumSorter, so sorting after a search orders
        // only the matches. Unknown item ids return false so the click is not reported as handled.
        if (item.getItemId() == R.id.search) {
            searchView = (SearchView) item.getActionView();
            setupSearch();
            return true;
        } else if (item.getItemId() == R.id.menu_sort_asc) {
            updateArtists(AlbumSorter.sortByName(artists, false));
            return true;
        } else if (item.getItemId() == R.id.menu_sort_dec) {
            updateArtists(AlbumSorter.sortByName(artists, true));
            return true;
        } else if (item.getItemId() == R.id.menu_most_songs) {
            updateArtists(AlbumSorter.sortBySongCount(artists, false));
            return true;
        } else if (item.getItemId() == R.id.menu_least_songs) {
            updateArtists(AlbumSorter.sortBySongCount(artists, true));
            return true;
        } else if (item.getItemId() == R.id.menu_most_albums) {
            updateArtists(AlbumSorter.sortByAlbumCount(artists, false));
            return true;
        } else if (item.getItemId() == R.id.menu_least_albums) {
            updateArtists(AlbumSorter.sortByAlbumCount(artists, true));
            return true;
        }
        return false;
    }

    private void onNavigationClick(View view) {
        // The back arrow finishes the activity only when there is no search view or it is
        // collapsed; while search is expanded the click does nothing here.
        if (searchView == null || searchView.isIconified()) {
            requireActivity().finish();
        }
    }

    private void setupSearch() {
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query is lower-cased before filtering, and a submit filters allArtists exactly as a
        // text change does.
        updateArtists(AlbumSorter.filter(allArtists, query.toLowerCase()));
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        updateArtists(AlbumSorter.filter(allArtists, newText.toLowerCase()));
        return true;
    }

    /**
     * Clearing and refilling keeps artists the same object the adapter was given;
     * notifyDataSetChanged then rebinds every row, since no per-item changes are reported.
     */
    private void updateArtists(List<Artist> newArtists) {
        artists.clear();
        artists.addAll(newArtists);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onArtistClick(Artist artist) {
        // The artist goes into the Intent as an extra under the key "artist", so Artist must be a
        // type that putExtra accepts.
        requireActivity().startActivity(new Intent(getActivity(), SelectedArtistActivity.class).putExtra("artist", artist));
    }
}
