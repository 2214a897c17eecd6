/*
 * get asks for a bitmap of a given size and config, and put hands one back.
 */
package app.core;

import android.graphics.Bitmap;

/** A pool of reusable bitmaps. */
public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);
}
