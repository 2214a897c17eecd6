/*
 * Resolves colour attributes from a view's theme and blends two ARGB colours.
 */
package app.core;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/** Colours from the theme, and colours laid over each other. */
public final class ThemeColors {

    /** The colour the view's theme gives attr (a colour or a colour resource). */
    public static int getColor(View view, int attr) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(attr, value, true);
        // With resolveRefs true, a reference leaves resourceId set and the colour is read from
        // that resource; otherwise data holds the colour itself.
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /** overlay, its alpha scaled by overlayAlpha, drawn over background. */
    public static int layer(int background, int overlay, float overlayAlpha) {
        float overAlpha = Color.alpha(overlay) * overlayAlpha / 255f;
        float underAlpha = Color.alpha(background) / 255f;
        // Source-over blend on unpremultiplied colours. For example, opaque black at 0.5 over
        // opaque white gives alpha 1 and channels (0*0.5 + 255*0.5)/1 = 127.5, rounded to 128.
        float outAlpha = overAlpha + underAlpha * (1 - overAlpha);
        // This check avoids dividing by zero when both colours are fully transparent.
        if (outAlpha == 0) {
            return Color.TRANSPARENT;
        }
        return Color.argb(Math.round(outAlpha * 255),
                Math.round((Color.red(overlay) * overAlpha
                        + Color.red(background) * underAlpha * (1 - overAlpha)) / outAlpha),
                Math.round((Color.green(overlay) * overAlpha
                        + Color.green(background) * underAlpha * (1 - overAlpha)) / outAlpha),
                Math.round((Color.blue(overlay) * overAlpha
                        + Color.blue(background) * underAlpha * (1 - overAlpha)) / outAlpha));
    }
}
