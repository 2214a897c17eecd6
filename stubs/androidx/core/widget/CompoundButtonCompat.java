// Stand-in for androidx.core.widget.CompoundButtonCompat (AndroidX Core).
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

/**
 * Button tint of a CompoundButton.
 */
public final class CompoundButtonCompat {

    public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
        button.setButtonTintList(tint);
    }

    public static ColorStateList getButtonTintList(CompoundButton button) {
        return button.getButtonTintList();
    }
}
