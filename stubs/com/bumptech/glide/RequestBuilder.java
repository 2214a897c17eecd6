// Stand-in for com.bumptech.glide.RequestBuilder (Glide image loader).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One load: drawable ids are set at once; files, content:// and http(s) addresses are decoded
 * on a worker thread (a video file gives its first frame) and set on the main looper. While
 * loading and after a failure the placeholder (if any) is shown. A newer load into the same view
 * wins over an older one.
 */
public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {

    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "glide-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static final Map<ImageView, RequestBuilder<?>> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final Object model;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public void into(final ImageView view) {
        synchronized (CURRENT) {
            CURRENT.put(view, this);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        // With no placeholder the old image stays until the new one arrives; Glide sets the view
        // to the placeholder, or to nothing, at load start.
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        // Nothing is cached, so every load reads and decodes again; Glide keeps memory and disk
        // caches.
        WORKERS.execute(() -> {
            final Bitmap bitmap = decode();
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (CURRENT) {
                    if (CURRENT.get(view) != this) {
                        return;
                    }
                    CURRENT.remove(view);
                }
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private Bitmap decode() {
        String s = String.valueOf(model);
        boolean remote = s.startsWith("http://") || s.startsWith("https://");
        boolean content = s.startsWith("content://");
        try {
            Bitmap bitmap;
            try (InputStream in = remote ? new URL(s).openStream()
                    : content ? context.getContentResolver().openInputStream(Uri.parse(s))
                    : new FileInputStream(s)) {
                // Decoded at full size; Glide downsamples to the target view's size.
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null && !remote && !content) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(s);
                    bitmap = retriever.getFrameAtTime();
                } finally {
                    retriever.release();
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
