// Stand-in for com.bumptech.glide.RequestManager (Glide image loader).
package com.bumptech.glide;

import android.content.Context;

/** Starts loads for one context. */
public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** model: a path, content:// or http(s) address (String), a drawable id (Integer) or a File. */
    public j load(Object model) {
        return new j(context, model);
    }
}
