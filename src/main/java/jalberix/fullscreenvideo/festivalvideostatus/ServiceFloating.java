/*
 * Plays a looping video in a small overlay window drawn over other apps, taking the path, start
 * position and audio track from ThemePreferences. Dragging moves the window. A second tap soon
 * after the first stops the service and opens VideoPlayerActivity, passing path and position
 * through PlaybackState's static fields. onDestroy stores them there as well, removes the overlay
 * and sends a broadcast. onBind returns null, so clients cannot bind to the service.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import app.core.PlaybackState;
import app.core.ThemePreferences;

public class ServiceFloating extends Service {
    private VideoView videoView;
    private WindowManager windowManager;
    boolean opening = false;
    /**
     * Time of the last single tap in milliseconds; it starts at 0, so the first tap is never taken
     * as a double tap.
     */
    long lastTapTime;
    ThemePreferences themePrefs;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        themePrefs = new ThemePreferences(getApplication());

        windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        videoView = new VideoView(this);
        videoView.setVideoURI(Uri.parse(themePrefs.getVideoPath()));

        // A position of 0 is skipped, since playback starts there anyway.
        if (themePrefs.getPlaybackPosition() > 0) {
            videoView.seekTo(themePrefs.getPlaybackPosition());
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                // selectTrack takes an index into this player's track list, as stored in
                // ThemePreferences.
                mp.selectTrack(themePrefs.getAudioTrackIndex());
                videoView.start();
            }
        });

        // TYPE_APPLICATION_OVERLAY is required from Android O, and older releases use TYPE_PHONE.
        // FLAG_NOT_FOCUSABLE passes key input to the app underneath while the view still receives
        // touches.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y offsets from the screen's top-left corner, which is what
        // the drag code changes.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        windowManager.addView(videoView, layoutParams);
        try{
            videoView.setOnTouchListener(new View.OnTouchListener() {
                // Holds the same params object given to addView, so changing its x and y and
                // calling updateViewLayout moves the window.
                WindowManager.LayoutParams paramsT = layoutParams;
                private int initialX = paramsT.x;
                private int initialY = paramsT.y;
                private float initialTouchX;
                private float initialTouchY;


                @SuppressLint("WrongConstant") @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch(event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            long time = System.currentTimeMillis();

                            // A second tap within 300 ms opens the full-screen player
                            if ((time - lastTapTime) <= 300) {
                                // stopSelf leads to onDestroy, which removes the overlay and
                                // writes PlaybackState again.
                                stopSelf();
                                PlaybackState.videoPath   = themePrefs.getVideoPath();
                                PlaybackState.position = videoView.getCurrentPosition();
                                Intent fullscreen = new Intent(getApplicationContext(), VideoPlayerActivity.class);
                                // NEW_TASK is needed to start an activity from a non-activity
                                // context such as this service.
                                fullscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                getApplicationContext().startActivity(fullscreen);
                                opening = true;
                            } else {
                                opening = false;
                                lastTapTime = time;

                                // Drag origin: the window position and the raw screen touch point
                                // at touch-down, to which ACTION_MOVE adds the finger's offset.
                                // Example: window at (0,0), down at (100,200), move to (150,260)
                                // places it at (50,60).
                                initialX = paramsT.x;
                                initialY = paramsT.y;

                                //get the touch location
                                initialTouchX = event.getRawX();
                                initialTouchY = event.getRawY();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            paramsT.x = initialX + (int) (event.getRawX() - initialTouchX);
                            paramsT.y = initialY + (int) (event.getRawY() - initialTouchY);
                            windowManager.updateViewLayout(videoView, paramsT);
                            break;
                    }
                    // Consuming every event means the VideoView's own touch handling never runs.
                    return true;
                }
            });
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        PlaybackState.videoPath   = themePrefs.getVideoPath();
        PlaybackState.position = this.videoView.getCurrentPosition();
        if (this.videoView != null) {
            windowManager.removeView(this.videoView);
        }


        // Sends an intent with a fixed action and no extras once the overlay is gone.
        Intent i = new Intent();
        i.setAction("com.journaldev.broadcastreceiver.SOME_ACTION");
        sendBroadcast(i);
        super.onDestroy();



    }
}
