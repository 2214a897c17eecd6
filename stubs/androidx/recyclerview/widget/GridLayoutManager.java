// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX RecyclerView).
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * spanCount items per row, of equal width.
 */
public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Unchecked here; AndroidX throws when spanCount is below 1.
        this.spanCount = spanCount;
    }
}
