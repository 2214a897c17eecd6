/*
 * Wraps another RecyclerView adapter and passes every count, id, view type, holder creation, bind,
 * and attach, detach or recycle callback straight to it. The constructor listens to the wrapped
 * adapter and raises its whole-list and range-changed notices again on the wrapper. Observers
 * registered on the wrapper are attached to the wrapped adapter itself.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class DelegatingAdapter extends RecyclerView.Adapter {
    /**
     * Set once in the constructor. The wrapper keeps no item state of its own and reads everything
     * from here.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public DelegatingAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter2) {
        this.adapter = adapter2;
        // Changes the wrapped adapter reports are raised again on this wrapper. The payload
        // is not passed on to notifyItemRangeChanged.
        adapter2.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                DelegatingAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                DelegatingAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
            }
        });
    }


    public int getItemCount() {
        return this.adapter.getItemCount();
    }


    public long getItemId(int position) {
        return this.adapter.getItemId(position);
    }


    public int getItemViewType(int position) {
        return this.adapter.getItemViewType(position);
    }


    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.adapter.onAttachedToRecyclerView(recyclerView);
    }


    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.adapter.onBindViewHolder(holder, position);
    }


    /**
     * View types and holders both come from the wrapped adapter, so the holder built for a type is
     * the one the wrapped onBindViewHolder expects.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.adapter.onCreateViewHolder(parent, viewType);
    }


    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.adapter.onDetachedFromRecyclerView(recyclerView);
    }


    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return this.adapter.onFailedToRecycleView(holder);
    }


    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        this.adapter.onViewAttachedToWindow(holder);
    }


    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        this.adapter.onViewDetachedFromWindow(holder);
    }


    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.adapter.onViewRecycled(holder);
    }


    /**
     * A RecyclerView given this wrapper registers its observer here, so it hears the wrapped
     * adapter's notices straight from that adapter, including inserts, removals and moves.
     */
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        this.adapter.registerAdapterDataObserver(observer);
    }


    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        this.adapter.unregisterAdapterDataObserver(observer);
    }
}
