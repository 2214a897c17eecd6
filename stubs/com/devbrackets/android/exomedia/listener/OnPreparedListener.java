// Stand-in for com.devbrackets.android.exomedia.listener.OnPreparedListener (ExoMedia).
package com.devbrackets.android.exomedia.listener;

/** Told when a video is ready to play. */
public interface OnPreparedListener {
    void onPrepared();
}
