package app.core;

/** Theme attributes read by MaterialCheckBox, taken from the framework. */
public final class Attrs {
    public static int checkboxStyle = android.R.attr.checkboxStyle;
    // MaterialCheckBox lays baseColor over colorControlActivated at full alpha for its checked
    // state, so baseColor is the accent and colorControlActivated the surface under it.
    public static int baseColor = android.R.attr.colorControlActivated;
    public static int colorControlActivated = android.R.attr.colorBackground;
    public static int colorOnSurface = android.R.attr.colorForeground;
}
