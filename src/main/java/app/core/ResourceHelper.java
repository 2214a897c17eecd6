/*
 * Returns the colour state list at index in the styled attributes, or null when that attribute is
 * absent.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/** Reads resources out of styled attributes. */
public final class ResourceHelper {

    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return attributes.getColorStateList(index);
    }
}
