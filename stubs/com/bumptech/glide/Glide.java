// Stand-in for com.bumptech.glide.Glide (Glide image loader).
package com.bumptech.glide;

import android.content.Context;

/** Entry point: Glide.with(context).load(model).into(imageView). */
public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
