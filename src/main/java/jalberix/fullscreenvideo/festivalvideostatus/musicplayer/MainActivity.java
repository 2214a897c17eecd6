package jalberix.fullscreenvideo.festivalvideostatus.musicplayer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.core.AlbumsFragment;
import app.core.ArtistsFragment;
import app.core.SongsFragment;

import jalberix.fullscreenvideo.festivalvideostatus.R;

/**
 * Music player home: Songs, Albums and Artists tabs over the device's music, and the now-playing
 * bar. The songs tab plays through this screen's player.
 */
public class MainActivity extends MusicScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_main);
        String[] titles = getResources().getStringArray(R.array.music_tabs);
        ViewPager pager = findViewById(R.id.music_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return SongsFragment.newInstance(MainActivity.this);
                }
                return position == 1 ? AlbumsFragment.newInstance() : ArtistsFragment.newInstance();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabs = findViewById(R.id.music_tabs);
        tabs.setupWithViewPager(pager);
        setupBar(tabs);
    }
}
