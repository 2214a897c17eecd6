/*
 * Returns the context it is handed; the attrs, defStyleAttr and defStyleRes arguments are never
 * read.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;

/** Theme overlays for views; no overlay is declared, so the context is used as it is. */
public final class ThemeOverlay {

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
