// Stand-in for com.devbrackets.android.exomedia.listener.OnPreparedListener (ExoMedia), as the code names it in core.
package core;

/** Told when a video is ready to play. */
public interface PreparedListener {
    void onPrepared();
}
