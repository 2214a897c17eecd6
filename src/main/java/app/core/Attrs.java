/*
 * Points each theme attribute that MaterialCheckBox looks up at a framework attribute id. The
 * check box therefore resolves its style and colours from the platform theme.
 */
package app.core;

/** Theme attributes read by MaterialCheckBox, taken from the framework. */
public final class Attrs {
    public static int checkboxStyle = android.R.attr.checkboxStyle;
    // MaterialCheckBox lays colorControlActivated (the accent) or colorOnSurface over baseColor,
    // the surface under the box.
    public static int baseColor = android.R.attr.colorBackground;
    public static int colorControlActivated = android.R.attr.colorControlActivated;
    public static int colorOnSurface = android.R.attr.colorForeground;
}
