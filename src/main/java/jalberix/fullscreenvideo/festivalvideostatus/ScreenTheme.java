/*
 * Maps the saved theme index to one style and one colour resource through two parallel arrays,
 * where index n uses entry n-1. Each call rereads the index from ThemePreferences, so a change
 * made in settings reaches the next screen that calls these methods.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.app.Activity;
import android.view.View;

import app.core.ThemePreferences;

/**
 * Applies the saved theme (index 1 to 6) to the new screens: the style before super.onCreate,
 * the colour of the status bar, navigation bar and top bars after setContentView. Any other index
 * keeps the manifest theme and the layout's colours.
 */
public final class ScreenTheme {
    private static final int[] STYLES = {R.style.AppTheme1, R.style.AppTheme_2, R.style.AppTheme_3,
            R.style.AppTheme_4, R.style.AppTheme_5, R.style.AppTheme_6};
    private static final int[] COLORS = {R.color.colorPrimary1, R.color.colorPrimary_2, R.color.colorPrimary_3,
            R.color.colorPrimary_4, R.color.colorPrimary_5, R.color.colorPrimary_6};

    private static int index(Activity activity) {
        int index = new ThemePreferences(activity).getThemeIndex();
        // Out-of-range values, such as a stored 7 or -1, collapse to 0, which both methods treat
        // as no theme.
        return index >= 1 && index <= 6 ? index : 0;
    }

    public static void setStyle(Activity activity) {
        int index = index(activity);
        if (index > 0) {
            // setTheme has to run before super.onCreate and setContentView for the style to reach
            // the inflated views.
            activity.setTheme(STYLES[index - 1]);
        }
    }

    public static void colorBars(Activity activity, View... bars) {
        int index = index(activity);
        if (index == 0) {
            return;
        }
        // Example: index 3 selects COLORS[2], which is colorPrimary_3.
        int color = activity.getResources().getColor(COLORS[index - 1]);
        activity.getWindow().setStatusBarColor(color);
        activity.getWindow().setNavigationBarColor(color);
        // bars may be empty; when no views are passed, only the window bars change.
        for (View bar : bars) {
            bar.setBackgroundColor(color);
        }
    }
}
