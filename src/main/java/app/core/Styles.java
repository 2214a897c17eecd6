/*
 * Names the framework's Material check box style as the check box default.
 */
package app.core;

/** Style resources of the check box. */
public final class Styles {
    public static final int checkBoxDefault = android.R.style.Widget_Material_CompoundButton_CheckBox;
}
