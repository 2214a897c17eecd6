// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView), with its Adapter,
// ViewHolder and AdapterDataObserver.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * A scrolling vertical list that creates and binds one view per adapter item, in rows of
 * the GridLayoutManager's span count (one per row otherwise). Like the real one it lays out nothing
 * until it has a layout manager, set in code or named by app:layoutManager. Item decorations'
 * offsets become margins. Every change the adapter reports rebuilds the rows. Item touch listeners
 * see each touch first; one that intercepts gets the rest of the gesture.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends ScrollView {
    // All item views sit at once in this vertical LinearLayout inside a ScrollView; AndroidX lays
    // out only the visible items and recycles their views.
    private final LinearLayout list;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener touchInterceptor;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            rebuild();
        }
    };
    private Adapter adapter;
    private LayoutManager layoutManager;
    private boolean hasFixedSize;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int index = 0; attrs != null && index < attrs.getAttributeCount(); index++) {
            if ("layoutManager".equals(attrs.getAttributeName(index))) {
                String name = attrs.getAttributeValue(index);
                name = name.startsWith(".") ? context.getPackageName() + name
                        : name.contains(".") ? name : RecyclerView.class.getPackage().getName() + "." + name;
                try {
                    layoutManager = (LayoutManager) Class.forName(name).getConstructor(Context.class).newInstance(context);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Unable to find LayoutManager " + name, e);
                }
            }
        }
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A null adapter throws here, and a previous adapter keeps this observer registered;
        // AndroidX accepts null, unregisters the old adapter and calls onAttachedToRecyclerView
        // and onDetachedFromRecyclerView, which this class never calls.
        adapter.registerAdapterDataObserver(observer);
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Only stored: unlike AndroidX, the flag changes nothing here, because every change
        // rebuilds all rows anyway.
        this.hasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return hasFixedSize;
    }

    /** Changes are not animated. */
    public void setItemAnimator(ItemAnimator itemAnimator) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        rebuild();
    }

    /** The holder bound at that adapter position (every item has one). */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // An out-of-range position throws IndexOutOfBoundsException here, while AndroidX returns
        // null when it has no holder for that position.
        return holders.get(position);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /** The item view at x, y of this view, or null. */
    public View findChildViewUnder(float x, float y) {
        Rect bounds = new Rect();
        for (ViewHolder holder : holders) {
            holder.itemView.getDrawingRect(bounds);
            offsetDescendantRectToMyCoords(holder.itemView, bounds);
            if (bounds.contains((int) x + getScrollX(), (int) y + getScrollY())) {
                return holder.itemView;
            }
        }
        return null;
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchInterceptor = null;
        }
        if (touchInterceptor != null) {
            touchInterceptor.onTouchEvent(this, event);
            return true;
        }
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                touchInterceptor = listener;
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void rebuild() {
        holders.clear();
        list.removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int span = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1;
        LinearLayout row = list;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Every rebuild creates and binds a fresh holder for each item and never reuses one,
            // so onViewRecycled, onViewAttachedToWindow, onViewDetachedFromWindow and
            // onFailedToRecycleView are never called, unlike AndroidX.
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            if (span > 1 && position % span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(span);
                list.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(holder.itemView, itemParams(holder.itemView, span));
        }
    }

    private LinearLayout.LayoutParams itemParams(View item, int span) {
        ViewGroup.LayoutParams given = item.getLayoutParams();
        LinearLayout.LayoutParams params = given instanceof MarginLayoutParams
                ? new LinearLayout.LayoutParams((MarginLayoutParams) given)
                : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (ItemDecoration decoration : decorations) {
            Rect offsets = new Rect();
            decoration.getItemOffsets(offsets, item, this, new State());
            params.setMargins(params.leftMargin + offsets.left, params.topMargin + offsets.top,
                    params.rightMargin + offsets.right, params.bottomMargin + offsets.bottom);
        }
        if (span > 1) {
            params.width = 0;
            params.weight = 1;
        }
        return params;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract int getItemCount();

        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeChanged(positionStart, itemCount, null);
            }
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public boolean onFailedToRecycleView(VH holder) {
            return false;
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onViewRecycled(VH holder) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // Registering the same observer twice adds it twice here, so each change rebuilds
            // twice; AndroidX throws IllegalStateException for an observer that is already
            // registered.
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position it was bound at, or -1. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);

        void onTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
    }
}
