// Stand-in for androidx.core.widget.CompoundButtonCompat (AndroidX Core, obfuscated as c).
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

/**
 * Button tint of a CompoundButton.
 */
public final class c {

    /** setButtonTintList. */
    public static void c(CompoundButton button, ColorStateList tint) {
        button.setButtonTintList(tint);
    }

    /** getButtonTintList. */
    public static ColorStateList b(CompoundButton button) {
        return button.getButtonTintList();
    }
}
