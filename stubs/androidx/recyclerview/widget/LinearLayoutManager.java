// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView).
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * One item per row, top to bottom.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
