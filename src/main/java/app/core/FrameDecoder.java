/*
 * Declares where a frame decoder gets its buffers. Bitmaps, byte arrays and int arrays are each
 * requested by size and handed back for reuse.
 */
package app.core;

import android.graphics.Bitmap;

/** Decodes animation frames; BitmapProvider lends it bitmaps and buffers. */
public interface FrameDecoder {

    interface BitmapProvider {
        Bitmap getBitmap(int width, int height, Bitmap.Config config);

        void putBitmap(Bitmap bitmap);

        byte[] getByteArray(int size);

        void putByteArray(byte[] bytes);

        int[] getIntArray(int size);

        void putIntArray(int[] ints);
    }
}
