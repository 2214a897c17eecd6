// Stand-in for androidx.recyclerview.widget.ItemTouchHelper (AndroidX RecyclerView).
package androidx.recyclerview.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drag and swipe of a RecyclerView's rows, in the directions that the callback allows. A row
 * pressed long is dragged: each time the finger comes over another row, onMove is called with
 * both. A row moved sideways past the touch slop is swiped: let go past half its width, onSwiped
 * is called with LEFT or RIGHT.
 */
public class ItemTouchHelper implements RecyclerView.OnItemTouchListener {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;

    private final Callback callback;
    private GestureDetector longPressDetector;
    private int touchSlop;
    private float downX;
    private float downY;
    private RecyclerView.ViewHolder pressed;
    private RecyclerView.ViewHolder selected;
    private boolean swiping;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    /**
     * Passing null throws here; AndroidX treats null as detaching the helper from its current
     * RecyclerView.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        longPressDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent event) {
                if (pressed != null && callback.dragDirs != 0) {
                    selected = pressed;
                    swiping = false;
                }
            }
        });
        recyclerView.addOnItemTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        longPressDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            View row = recyclerView.findChildViewUnder(downX, downY);
            pressed = row == null ? null : recyclerView.getChildViewHolder(row);
            selected = null;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && selected == null && pressed != null) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)
                    && (callback.swipeDirs & (dx > 0 ? RIGHT : LEFT)) != 0) {
                selected = pressed;
                swiping = true;
            }
        }
        return selected != null;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        float dx = event.getX() - downX;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (swiping) {
                selected.itemView.setTranslationX(dx);
                return;
            }
            View row = recyclerView.findChildViewUnder(event.getX(), event.getY());
            RecyclerView.ViewHolder target = row == null ? null : recyclerView.getChildViewHolder(row);
            // The dragged row is never translated to follow the finger; AndroidX moves the dragged
            // view with the touch.
            if (target != null && target.getAdapterPosition() != selected.getAdapterPosition()
                    && (callback.dragDirs & (target.getAdapterPosition() < selected.getAdapterPosition() ? UP : DOWN)) != 0
                    && callback.onMove(recyclerView, selected, target)) {
                // The dragged item now stands at the target's position.
                selected = recyclerView.findViewHolderForAdapterPosition(target.getAdapterPosition());
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // The row snaps back at once; AndroidX animates it back, or off the screen after a
            // swipe.
            selected.itemView.setTranslationX(0);
            // Only the distance counts, so a quick fling shorter than half the width is not a
            // swipe here; AndroidX also accepts a fast enough fling.
            if (swiping && event.getActionMasked() == MotionEvent.ACTION_UP
                    && Math.abs(dx) >= selected.itemView.getWidth() / 2f) {
                callback.onSwiped(selected, dx > 0 ? RIGHT : LEFT);
            }
            selected = null;
            pressed = null;
        }
    }

    /** Told when a row is dragged over another or swiped away. */
    public abstract static class Callback {
        int dragDirs;
        int swipeDirs;

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);
    }

    /** A callback with fixed drag and swipe directions. */
    public abstract static class SimpleCallback extends Callback {

        public SimpleCallback(int dragDirs, int swipeDirs) {
            this.dragDirs = dragDirs;
            this.swipeDirs = swipeDirs;
        }
    }
}
