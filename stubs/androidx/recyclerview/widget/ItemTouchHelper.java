// Stand-in for androidx.recyclerview.widget.ItemTouchHelper (AndroidX RecyclerView).
package androidx.recyclerview.widget;

/**
 * Ties a drag/swipe callback to a RecyclerView. The stand-in detects no gestures; callers or
 * tests invoke the callback's onMove/onSwiped.
 */
public class ItemTouchHelper {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;

    public ItemTouchHelper(Callback callback) {
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
    }

    /** Told when a row is dragged over another or swiped away. */
    public abstract static class Callback {
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.d0 viewHolder, RecyclerView.d0 target);

        public abstract void onSwiped(RecyclerView.d0 viewHolder, int direction);
    }

    /** A callback with fixed drag and swipe directions. */
    public abstract static class SimpleCallback extends Callback {

        public SimpleCallback(int dragDirs, int swipeDirs) {
        }
    }
}
