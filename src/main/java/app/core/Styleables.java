/*
 * The index constants must match the positions in checkBox, so reordering the array means updating
 * them as well.
 */
package app.core;

import jalberix.fullscreenvideo.festivalvideostatus.R;

/** The attributes MaterialCheckBox reads from its XML, in ascending id order, with their indexes. */
public final class Styleables {
    public static int[] checkBox = {android.R.attr.buttonTint, R.attr.useMaterialThemeColors};
    public static int checkBox_buttonTint = 0;
    public static int checkBox_useMaterialThemeColors = 1;
}
