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
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /** overlay, its alpha scaled by overlayAlpha, drawn over background. */
    public static int layer(int background, int overlay, float overlayAlpha) {
        float a = Color.alpha(overlay) * overlayAlpha / 255f;
        float b = Color.alpha(background) / 255f;
        float out = a + b * (1 - a);
        if (out == 0) {
            return Color.TRANSPARENT;
        }
        return Color.argb(Math.round(out * 255),
                Math.round((Color.red(overlay) * a + Color.red(background) * b * (1 - a)) / out),
                Math.round((Color.green(overlay) * a + Color.green(background) * b * (1 - a)) / out),
                Math.round((Color.blue(overlay) * a + Color.blue(background) * b * (1 - a)) / out));
    }
}
