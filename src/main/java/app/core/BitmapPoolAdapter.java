/*
 * Adapts a bitmap pool and an optional array pool to the frame decoder's provider interface, so
 * decoded frames reuse pooled bitmaps and byte or int buffers. Bitmaps always go through the
 * bitmap pool. When the array pool is null, array requests allocate fresh arrays and returned
 * arrays are dropped.
 */
package app.core;

import android.graphics.Bitmap;

public final class BitmapPoolAdapter implements FrameDecoder.BitmapProvider {
    private final BitmapPool bitmapPool;
    private final ArrayPool arrayPool;

    public BitmapPoolAdapter(BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return bitmapPool.get(width, height, config);
    }

    @Override
    public void putByteArray(byte[] bytes) {
        // With no array pool the array is not kept and is left for garbage collection.
        if (arrayPool == null) {
            return;
        }
        arrayPool.put(bytes);
    }

    @Override
    public byte[] getByteArray(int size) {
        // Without a pool, each request allocates an array of exactly the asked size.
        if (arrayPool == null) {
            return new byte[size];
        }
        return arrayPool.get(size, byte[].class);
    }

    @Override
    public void putIntArray(int[] ints) {
        if (arrayPool == null) {
            return;
        }
        arrayPool.put(ints);
    }

    @Override
    public int[] getIntArray(int size) {
        if (arrayPool == null) {
            return new int[size];
        }
        return arrayPool.get(size, int[].class);
    }

    @Override
    public void putBitmap(Bitmap bitmap) {
        bitmapPool.put(bitmap);
    }
}
