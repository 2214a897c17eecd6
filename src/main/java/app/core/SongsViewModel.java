/*
 * Loads the device's songs once when created and derives folder, album and artist groupings from
 * them in public lists. The constructor counts songs per folder over every loaded song,
 * blacklisted folders included, and keeps only songs outside blacklisted folders, sorted with
 * SongComparator. getAlbums builds albums from those songs on first use, and getArtists builds
 * artists from getAlbums. Each getter sorts its shared list in place and returns that same list,
 * so callers see each other's ordering. onCleared nulls every list, so a getter called after it
 * throws NullPointerException.
 */
package app.core;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.BlacklistedFolders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SongsViewModel extends ViewModel {

    /**
     * Public and mutable; fragments receive this same list object from getSongs.
     */
    public List<Song> songs = new ArrayList<>();
    public List<Album> albums = new ArrayList<>();
    public List<Artist> artists= new ArrayList<>();
    public List<Folder> folders = new ArrayList<>();

    public SongsViewModel(Context context) {
        loadSongs(context);
    }

    private void loadSongs(Context context){
        Set<String> blacklisted = BlacklistedFolders.get(context);
        List<Song> allSongs = SongLoader.getAllSongs(context);
        Map<String,Folder> folderHashMap = new HashMap<>();
        for (Song song:allSongs){
            Folder folder;
            // Folders are keyed by the song's folder string: the first song creates a Folder with
            // count 1 and later ones increment it, so three songs in one folder give one Folder
            // with songCount 3.
            if (folderHashMap.containsKey(song.folder)){
                folder = folderHashMap.get(song.folder);
                folder.songCount = folder.songCount+1;
            }else {
                folder = new Folder(1, song.folder);
                folders.add(folder);
            }
            folderHashMap.put(song.folder, folder);
        }
        // Only this pass applies the blacklist, so folder counts include songs that are left out
        // of songs.
        for (Song track:allSongs){
            if (!blacklisted.contains(track.folder)){
                songs.add(track);
            }
        }
        Collections.sort(songs, new SongComparator());
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        songs = null;
        albums = null;
        artists= null;
        folders = null;
    }
    public List<Album> getAlbums(boolean desc){
        Map<String, Album> albumMap;
        // Built only while the list is empty; with no songs it stays empty and the build runs
        // again on every call.
        if (albums.size() == 0){
            albumMap = new HashMap<>();
            albums = new ArrayList<>();
            for (Song track: songs){
                Album album;
                // Tracks are grouped by album name, not albumId; the first track supplies id and
                // artist and durations are summed, so tracks of 180 and 200 give an album duration
                // of 380.
                if (albumMap.containsKey(track.albumName)){
                    album = albumMap.get(track.albumName);
                    album.duration = album.duration + track.duration;
                    album.songs.add(track);
                }else {
                    List<Song> albumTracks = new ArrayList<>();
                    albumTracks.add(track);
                    album = new Album(track.albumId, track.albumName, String.valueOf(track.artistName), track.duration, albumTracks);
                }
                albumMap.put(track.albumName, album);
            }
            // HashMap iteration order is unspecified, so the order comes only from the sort that
            // follows.
            for (String key :albumMap.keySet()){
                albums.add(albumMap.get(key));
            }
        }
        Collections.sort(albums, new AlbumComparator());
        // The reversal changes the shared list; a later getAlbums(false) sorts it ascending again.
        if (desc){
            Collections.reverse(albums);
        }
        return albums;
    }

    public List<Artist> getArtists(boolean desc){
        Map<String,Artist> artistMap;
        if (artists.size() == 0){
            artistMap = new HashMap<>();
            artists = new ArrayList<>();
            // This re-sorts the shared albums list ascending as a side effect; artists are keyed
            // by album.artist, which is String.valueOf(artistName), so a null name groups under
            // "null".
            albums = getAlbums(false);
            for (Album album:albums){
                Artist artist;
                if (artistMap.containsKey(album.artist)){
                    artist = artistMap.get(album.artist);
                    artist.albums.add(album);
                    // An artist's songCount sums the song counts of its albums, and albumCount
                    // grows by one per album.
                    artist.songCount += album.songs.size();
                    artist.albumCount++;
                    artistMap.put(album.artist, artist);
                }else {
                    List<Album> artistAlbums = new ArrayList<>();
                    artistAlbums.add(album);
                    // A new artist starts from its first album: songCount is that album's size and
                    // albumCount is 1.
                    artist = new Artist(album.artist, artistAlbums, album.songs.size(), artistAlbums.size());
                    artistMap.put(album.artist, artist);
                }
            }
            for (String key :artistMap.keySet()){
                artists.add(artistMap.get(key));
            }
        }
        Collections.sort(artists, new ArtistComparator());
        if (desc){
            Collections.reverse(artists);
        }
        return artists;
    }

    /**
     * The shared list is sorted in place on every call, as getAlbums does, then reversed for
     * desc=true, so each such call gives descending order.
     */
    public List<Song> getSongs(boolean desc){
        Collections.sort(songs, new SongComparator());
        if (desc){
            Collections.reverse(songs);
        }
        return songs;
    }
}
