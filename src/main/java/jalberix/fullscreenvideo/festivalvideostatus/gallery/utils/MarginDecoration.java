/*
 * Insets every item equally on all four sides; the pixel margin is worked out once from screen
 * density when the decoration is created.
 */
package jalberix.fullscreenvideo.festivalvideostatus.gallery.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same margin (4 dp) on every side of each grid item.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public MarginDecoration(Context context) {
        // Converts 4 dp to pixels and truncates, so density 2.75 gives 11 px and density 2.625
        // gives 10.5, cut to 10.
        margin = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
