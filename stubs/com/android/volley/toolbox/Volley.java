// Stand-in for com.android.volley.toolbox.Volley (Volley).
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

/** Makes the request queue; one queue is shared, so later calls start no new worker threads. */
public class Volley {

    private static RequestQueue queue;

    public static synchronized RequestQueue newRequestQueue(Context context) {
        // Shared across calls; Volley creates a new queue each time.
        if (queue == null) {
            queue = new RequestQueue();
        }
        return queue;
    }
}
