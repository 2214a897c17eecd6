/*
 * Plays one video in a VideoView with standard media controls and picks the source again on each
 * new intent. An explicit path starts at zero; otherwise the path and position kept in
 * PlaybackState are resumed. The prepared MediaPlayer is captured so the selected audio track can
 * be read later. openPopup must save its values between stopping and starting ServiceFloating.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import app.core.PlaybackState;
import app.core.ThemePreferences;

/**
 * Plays the video of extra {@link #EXTRA_PATH}, or without it the popup's video at its position
 * (PlaybackState). The popup control hands the video to ServiceFloating and closes the player.
 */
public class VideoPlayerActivity extends Activity {
    /**
     * Intent extra key for the video path; VideoAdapter puts the tapped video's path under it.
     */
    public static final String EXTRA_PATH = "path";

    private VideoView videoView;
    private MediaPlayer mediaPlayer;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Stays null until the first video is prepared; openPopup then falls back to audio
                // track 0.
                mediaPlayer = mp;
            }
        });
        findViewById(R.id.btn_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopup();
            }
        });
        play(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Plays again from the new intent when an existing instance receives one.
        play(intent);
    }

    private void play(Intent intent) {
        videoPath = intent.getStringExtra(EXTRA_PATH);
        // An explicit path always starts from the beginning.
        int position = 0;
        if (videoPath == null) {
            videoPath = PlaybackState.videoPath;
            position = PlaybackState.position;
        }
        videoView.setVideoPath(videoPath);
        // seekTo comes before start; VideoView holds the requested position until the video is
        // prepared.
        videoView.seekTo(position);
        videoView.start();
    }

    /**
     * Saves path, position and audio track for ServiceFloating, restarts it so that a popup already
     * open shows this video, and closes. Without the overlay grant it opens that setting instead.
     */
    private void openPopup() {
        // The overlay grant exists only from API 23, so the check is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        // Order matters here: the values are saved between stopping and starting the service, so
        // they are in place before it starts again.
        stopService(new Intent(this, ServiceFloating.class));
        ThemePreferences themePrefs = new ThemePreferences(this);
        themePrefs.setVideoPath(videoPath);
        // The position is in milliseconds, the same unit getPlaybackPosition returns.
        themePrefs.setPlaybackPosition(videoView.getCurrentPosition());
        themePrefs.setAudioTrackIndex(mediaPlayer == null ? 0
                : Math.max(0, mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO)));
        startService(new Intent(this, ServiceFloating.class));
        // The player closes only after the service has been started.
        finish();
    }
}
