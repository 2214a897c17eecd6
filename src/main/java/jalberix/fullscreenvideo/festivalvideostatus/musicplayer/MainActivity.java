/*
 * Builds the music home screen: a ViewPager of three fragments with tab titles from the music_tabs
 * array, linked to a TabLayout, then the now-playing bar from MusicScreen. Because it releases the
 * shared player when it is destroyed, it also ends that player's life.
 */
package jalberix.fullscreenvideo.festivalvideostatus.musicplayer;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.core.AlbumsFragment;
import app.core.ArtistsFragment;
import app.core.FragmentTabsAdapter;
import app.core.SongsFragment;

import jalberix.fullscreenvideo.festivalvideostatus.R;

/**
 * Music player home: Songs, Albums and Artists tabs over the device's music, and the now-playing
 * bar. The songs tab plays through the shared player, which closing this screen releases.
 */
public class MainActivity extends MusicScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_main);
        // Indexes 0 to 2 must follow the order in which the fragments are added, so music_tabs
        // needs at least three entries.
        String[] titles = getResources().getStringArray(R.array.music_tabs);
        FragmentTabsAdapter adapter = new FragmentTabsAdapter(getSupportFragmentManager());
        adapter.addFragment(SongsFragment.newInstance(this), titles[0]);
        adapter.addFragment(AlbumsFragment.newInstance(), titles[1]);
        adapter.addFragment(ArtistsFragment.newInstance(), titles[2]);
        ViewPager pager = findViewById(R.id.music_pager);
        pager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.music_tabs);
        tabs.setupWithViewPager(pager);
        // Runs after setContentView because setupBar looks its views up in this layout; the tabs
        // are coloured along with the bar.
        setupBar(tabs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy has already removed this screen as a listener; the player is then freed
        // and the static reference cleared, so the next MusicScreen to be created builds a new
        // MusicPlayer.
        player.release();
        sharedPlayer = null;
    }
}
