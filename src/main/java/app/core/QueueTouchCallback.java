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
    public boolean onMove(RecyclerView recyclerView, RecyclerView.d0 viewHolder, RecyclerView.d0 target) {
        adapter.move(viewHolder.t(), target.t());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.d0 viewHolder, int direction) {
        adapter.remove(viewHolder.t());
    }
}
