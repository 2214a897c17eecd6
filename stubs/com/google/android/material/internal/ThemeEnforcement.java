// Stand-in for com.google.android.material.internal.ThemeEnforcement (Material Components).
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Reads styled attributes of a view.
 */
public final class ThemeEnforcement {

    /** Text appearance indices are not checked. */
    public static TypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr,
            int defStyleRes, int... textAppearanceResIndices) {
        // This skips Material's theme check, which throws on a theme that is not Material or
        // AppCompat.
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
