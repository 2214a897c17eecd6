/*
 * Check box that can tint its button with colours worked out from theme attributes. The
 * constructor applies any explicit buttonTint and reads the useMaterialThemeColors flag.
 * onAttachedToWindow applies the theme tint only when that flag is set and no tint list is
 * present. setUseMaterialThemeColors switches between the lazily built theme list and no tint at
 * all. The theme list is computed once per view and reused.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class MaterialCheckBox extends androidx.appcompat.widget.AppCompatCheckBox {
    private static final int DEF_STYLE_RES = Styles.checkBoxDefault;

    /**
     * Row i of these state sets pairs with colors[i] in getMaterialThemeColorsTintList. A negative
     * attribute means that state must be absent, so the four rows cover every enabled and checked
     * combination.
     */
    private static final int[][] ENABLED_CHECKED_STATES =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };

    private ColorStateList materialThemeColorsTintList;
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, Attrs.checkboxStyle);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(ThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);

        // Reads the context back from the view, so the attributes below resolve against the
        // theme-overlay-wrapped context instead of the caller's.
        context = getContext();

        TypedArray attributes =
                com.google.android.material.internal.ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        Styleables.checkBox,
                        defStyleAttr,
                        DEF_STYLE_RES);
        // An explicit tint is applied at once; because the tint list is then non-null,
        // onAttachedToWindow will not replace it with theme colours.
        if (attributes.hasValue(Styleables.checkBox_buttonTint)) {
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(this,
                    ResourceHelper.getColorStateList(context, attributes, Styleables.checkBox_buttonTint));
        }
        useMaterialThemeColors = attributes.getBoolean(Styleables.checkBox_useMaterialThemeColors, false);
        // The TypedArray must be recycled once its values are read, and it is not used after this
        // point.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on the first call and cached, so the colours come from the theme values present at
        // that moment.
        if (materialThemeColorsTintList == null) {
            int[][] states = ENABLED_CHECKED_STATES;
            int[] colors = new int[states.length];
            int baseColor = ThemeColors.getColor(this, Attrs.baseColor);
            int colorControlActivated = ThemeColors.getColor(this, Attrs.colorControlActivated);
            int colorOnSurface = ThemeColors.getColor(this, Attrs.colorOnSurface);

            // Enabled and checked
            colors[0] = ThemeColors.layer(baseColor, colorControlActivated, 1f);
            // Enabled and unchecked
            colors[1] = ThemeColors.layer(baseColor, colorOnSurface, .54f);
            // Disabled and checked
            colors[2] = ThemeColors.layer(baseColor, colorOnSurface, .38f);
            // Disabled and unchecked
            colors[3] = ThemeColors.layer(baseColor, colorOnSurface, .38f);

            materialThemeColorsTintList = new ColorStateList(states, colors);
        }

        return materialThemeColorsTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only fills in the tint when none is set, so a tint from the layout or from an earlier
        // call is kept.
        if (useMaterialThemeColors && androidx.core.widget.CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false sets the tint to null, which removes any explicit tint applied earlier
        // instead of restoring it.
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(
                this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
