/*
 * Connects ItemTouchHelper gestures to QueueAdapter. Vertical drags call move with the dragged and
 * target rows' positions, and horizontal swipes call remove with the swiped row's position.
 */
package app.core;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dragging a queue row up or down moves it; swiping it sideways removes it.
 */
public class QueueTouchCallback extends ItemTouchHelper.SimpleCallback {
    private final QueueAdapter adapter;

    public QueueTouchCallback(QueueAdapter adapter) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.move(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the drag
        // from the new place.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.remove(viewHolder.getAdapterPosition());
    }
}
