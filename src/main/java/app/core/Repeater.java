/*
 * Calls a TickListener every intervalMs milliseconds, 33 by default, from a Handler. With
 * uiHandler true the handler is made at construction for the constructing thread's looper;
 * otherwise each start creates a HandlerThread and a handler on its looper. TickTask reposts
 * itself after each tick while running is true; stop clears running and quits any thread, so a
 * tick already posted to a quit thread is dropped, while one on the construction-time handler
 * still runs once without reposting.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;

public class Repeater {


    protected TickListener listener;
    protected Handler handler;
    /**
     * volatile because stop may write it from one thread while TickTask reads it on the handler's
     * thread.
     */
    protected volatile boolean running = false;

    protected int intervalMs = 33;

    protected boolean useHandlerThread = false;
    protected HandlerThread thread;
    protected TickTask tickTask = new TickTask();



    public interface TickListener {

        void onTick();

    }
    //region Construction

    public Repeater() {
        this(true);
    }

    public Repeater(boolean uiHandler) {
        if (uiHandler) {
            handler = new Handler();
        }
        else {
            useHandlerThread = true;
        }
    }

    //endregion

    //region Property Access

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public void setInterval(int intervalMs) {
        // Read by each scheduleNext, so a change applies from the next posted tick.
        this.intervalMs = intervalMs;
    }

    //endregion

    //region Runner Functions

    public void start() {
        if (!running) {
            running = true;
            if (useHandlerThread) {
                thread = new HandlerThread("ExoMedia_Repeater_HandlerThread");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            // A tick still posted from before a stop is dropped, so only one chain runs.
            handler.removeCallbacks(tickTask);
            tickTask.scheduleNext();
        }
    }

    public void stop() {
        if (thread != null) {
            thread.quit();
        }

        running = false;
    }

    //endregion

    //region Delegate Task

    protected class TickTask implements Runnable {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTick();
            }

            if (running) {
                scheduleNext();
            }
        }

        public void scheduleNext() {
            handler.postDelayed(tickTask, intervalMs);
        }
    }

    //endregion
}
