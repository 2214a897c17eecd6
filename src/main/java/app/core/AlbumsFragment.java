/*
 * Shows the albums from an activity-scoped SongsViewModel in a three-column grid, with toolbar
 * sorting, a search filter and, when enabled, a native ad. onCreate applies the saved theme and
 * obtains the view model; onCreateView then loads the albums, wires the toolbar and adapter, and
 * finally colors the window bars and toolbar. Two lists share the work: allAlbums keeps everything
 * loaded, while albums is the displayed list that sorting and searching refill in place through
 * updateAlbums before the adapter is notified. Tapping an album starts SelectedAlbumActivity with
 * that album as an extra.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import jalberix.fullscreenvideo.festivalvideostatus.AdConfig;
import jalberix.fullscreenvideo.festivalvideostatus.R;
import jalberix.fullscreenvideo.festivalvideostatus.TemplateStyle;
import jalberix.fullscreenvideo.festivalvideostatus.TemplateView;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.activities.SelectedAlbumActivity;

import java.util.ArrayList;
import java.util.List;

public class AlbumsFragment extends Fragment implements AlbumClickListener, SearchView.OnQueryTextListener {

    /**
     * The only list handed to AlbumsAdapter; being final, it is only cleared and refilled, so the
     * object the adapter received stays the one updated.
     */
    private final List<Album> albums = new ArrayList<>();
    /**
     * Everything the view model returned at the last onCreateView; search queries always filter
     * from this, never from albums.
     */
    private List<Album> allAlbums = new ArrayList<>();
    private AlbumsAdapter albumAdapter;
    private Toolbar toolbar;
    /**
     * Stays null until the search menu item is first selected.
     */
    private SearchView searchView;

    private SongsViewModel viewModel;
    /**
     * Created anew by both onCreate and applyTheme.
     */
    ThemePreferences themeManager;

    /**
     * Default shared preferences, used here only to read the ad unit id.
     */
    SharedPreferences prefs;

    /**
     * Theme indexes 1 to 6 each choose a style and one primary color for the navigation bar,
     * status bar and toolbar; any other index leaves all of them unchanged. It dereferences
     * toolbar, so it can run only after onCreateView has assigned it.
     */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void applyTheme() {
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

    /**
     * Returns true for each menu id it handles and false for anything else. The boolean given to
     * AlbumSorter is false for name ascending, most songs and longest duration, and true for the
     * matching opposite entry.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.search) {
            // The search view is the item's action view, so query callbacks reach this fragment
            // only after the search item has been selected once.
            searchView = (SearchView) item.getActionView();
            attachSearchListener();
            return true;
        } else if (id == R.id.menu_sort_asc) {
            // Sorts albums, which may already be narrowed by a query, so a sort after a search
            // orders only the matching albums.
            updateAlbums(AlbumSorter.sortByName(albums, false));
            return true;
        } else if (id == R.id.menu_sort_dec) {
            updateAlbums(AlbumSorter.sortByName(albums, true));
            return true;
        } else if (id == R.id.menu_most_songs) {
            updateAlbums(AlbumSorter.sortBySongCount(albums, false));
            return true;
        } else if (id == R.id.menu_least_songs) {
            updateAlbums(AlbumSorter.sortBySongCount(albums, true));
            return true;
        } else if (id == R.id.menu_longest_dur) {
            updateAlbums(AlbumSorter.sortByDuration(albums, false));
            return true;
        } else if (id == R.id.menu_shortest_dur) {
            updateAlbums(AlbumSorter.sortByDuration(albums, true));
            return true;
        }

        return false;
    }

    /**
     * When the search view is expanded the click does nothing here, so the activity finishes only
     * while search is collapsed or was never opened.
     */
    private void onNavigationClick(View v) {
        // Before any search view is attached, the null check alone lets the navigation click reach
        // requireActivity().finish().
        if (searchView == null || searchView.isIconified()) {
            requireActivity().finish();
        }
    }


    /**
     * Arguments are an empty Bundle, so nothing is passed in.
     */
    public static AlbumsFragment newInstance() {
        AlbumsFragment fragment = new AlbumsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same theme choice as applyTheme, made before super.onCreate is called; bar colors and the
        // toolbar are left to applyTheme.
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
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so fragments of the same activity asking for SongsViewModel this
        // way share one instance; onCreate runs before onCreateView, which needs it.
        viewModel = new ViewModelProvider(requireActivity(), new ViewModelFactory(requireActivity())).get(SongsViewModel.class);
    }

    private void setupToolbar() {
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void attachSearchListener() {
        searchView.setOnQueryTextListener(this);
    }

    /**
     * Clears albums and copies the given entries into it, then tells the adapter to refresh. For
     * example, a filter that keeps 2 of 10 albums leaves exactly those 2 displayed.
     */
    private void updateAlbums(List<Album> albums) {
        this.albums.clear();
        this.albums.addAll(albums);
        albumAdapter.notifyDataChanged();
    }

    @Override
    public void onAlbumClick(Album album) {
        // The album goes into the intent under the key album, so Album must suit one of
        // Intent.putExtra's Parcelable or Serializable overloads.
        requireActivity().startActivity(new Intent(getActivity(), SelectedAlbumActivity.class)
                .putExtra("album", album));
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters allAlbums, not albums, so widening a query brings back albums a narrower
        // one removed. The query is lowercased first.
        updateAlbums(AlbumSorter.filter(allAlbums, newText.toLowerCase()));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Runs the same lowercase filter over allAlbums as onQueryTextChange, this time on the
        // submitted text.
        updateAlbums(AlbumSorter.filter(allAlbums, query.toLowerCase()));
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_albums, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The ad is requested only when AdConfig.adsEnabled is set; an exception while building
        // the request is caught, so the album list below is still set up.
        if (AdConfig.adsEnabled) {
            try {
                // The ad unit id is read from default shared preferences.
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(getActivity(), prefs.getString("ffasaxad_native", ""));

                NativeAd.OnNativeAdLoadedListener listener = new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        TemplateStyle styles = new TemplateStyle.Builder().setMainBackground(new ColorDrawable(Color.TRANSPARENT)).build();
                        // The template is looked up in root only once an ad has loaded, then given
                        // a transparent background and made visible.
                        TemplateView template = root.findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(ad);
                        template.setVisibility(View.VISIBLE);
                    }
                };

                adLoaderBuilder.forNativeAd(listener).build().loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
            }
        }

        // allAlbums keeps the loaded list; albums receives the same entries for display, in
        // place of those an earlier view of this fragment showed.
        allAlbums = viewModel.getAlbums(false);
        albums.clear();
        albums.addAll(allAlbums);
        // Must be assigned before setupToolbar and applyTheme below, since both dereference it.
        toolbar = root.findViewById(R.id.search_toolbar);

        RecyclerView albumsList = root.findViewById(R.id.albums_layout);
        albumsList.setHasFixedSize(true);
        // Three albums per row.
        albumsList.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        // albums is already filled when the adapter is created.
        albumAdapter = new AlbumsAdapter(albums, this);
        albumsList.setAdapter(albumAdapter);

        setupToolbar();
        applyTheme();

        return root;
    }

}
