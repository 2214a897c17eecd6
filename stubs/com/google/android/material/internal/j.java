// Stand-in for com.google.android.material.internal.ThemeEnforcement (Material Components, obfuscated as j).
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Reads styled attributes of a view.
 */
public final class j {

    /** obtainStyledAttributes(context, set, attrs, defStyleAttr, defStyleRes). */
    public static TypedArray h(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
