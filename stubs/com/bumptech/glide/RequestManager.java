// Stand-in for com.bumptech.glide.RequestManager (Glide image loader).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Starts loads for one context. */
public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** model: a path, content:// or http(s) address (String), a drawable id (Integer) or a File. */
    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(context, model);
    }
}
