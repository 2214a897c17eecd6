// Stand-in for com.devbrackets.android.exomedia.ui.widget.VideoView (ExoMedia).
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/** A video player view over android.widget.VideoView. */
public class VideoView extends FrameLayout {

    private final android.widget.VideoView player;
    private OnPreparedListener preparedListener;
    private int repeatMode;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Repeat mode is read only here, when the video is prepared, so a later change
                // waits for the next setVideoPath; ExoMedia applies it at once.
                mp.setLooping(repeatMode == 1);
                preparedListener.onPrepared();
            }
        });
    }

    public void setVideoPath(String path) {
        player.setVideoPath(path);
    }

    /** 1 = repeat the video (REPEAT_MODE_ONE), 0 = play once. */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void start() {
        player.start();
    }

    public void release() {
        player.stopPlayback();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        player.pause();
    }
}
