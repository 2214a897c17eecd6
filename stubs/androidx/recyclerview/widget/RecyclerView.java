// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView; Adapter = g,
// ViewHolder = d0, AdapterDataObserver = i as obfuscated in the code).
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
 * A scrolling vertical list that creates (p) and binds (n) one view per adapter item, in rows of
 * the GridLayoutManager's span count (one per row otherwise). Like the real one it lays out nothing
 * until it has a layout manager, set in code or named by app:layoutManager. Item decorations'
 * offsets become margins. Every change the adapter reports rebuilds the rows. Item touch listeners
 * see each touch first; one that intercepts gets the rest of the gesture.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends ScrollView {
    private final LinearLayout list;
    private final ArrayList<d0> holders = new ArrayList<>();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener touchInterceptor;
    private final i observer = new i() {
        @Override
        public void a() {
            rebuild();
        }

        @Override
        public void b(int positionStart, int itemCount, int payload) {
            rebuild();
        }
    };
    private g adapter;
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

    public void setAdapter(g adapter) {
        this.adapter = adapter;
        adapter.v(observer);
        rebuild();
    }

    public g getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    /** hasFixedSize. */
    public boolean n0() {
        return hasFixedSize;
    }

    /** Changes are not animated. */
    public void setItemAnimator(ItemAnimator itemAnimator) {
    }

    /** addItemDecoration. */
    public void h(ItemDecoration decoration) {
        decorations.add(decoration);
        rebuild();
    }

    /** The holder bound at that adapter position (every item has one). */
    public d0 findViewHolderForAdapterPosition(int position) {
        return holders.get(position);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /** The item view at x, y of this view, or null. */
    public View findChildViewUnder(float x, float y) {
        Rect bounds = new Rect();
        for (d0 holder : holders) {
            holder.itemView.getDrawingRect(bounds);
            offsetDescendantRectToMyCoords(holder.itemView, bounds);
            if (bounds.contains((int) x + getScrollX(), (int) y + getScrollY())) {
                return holder.itemView;
            }
        }
        return null;
    }

    public d0 getChildViewHolder(View child) {
        for (d0 holder : holders) {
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
        for (int position = 0; position < adapter.f(); position++) {
            d0 holder = adapter.p(this, adapter.h(position));
            holder.position = position;
            adapter.n(holder, position);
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

    /** Adapter: f = getItemCount, p = onCreateViewHolder, n = onBindViewHolder, k = notifyDataSetChanged. */
    public abstract static class g<VH extends d0> {
        private final ArrayList<i> observers = new ArrayList<>();

        public abstract int f();

        /** getItemId. */
        public long g(int position) {
            return -1;
        }

        /** getItemViewType. */
        public int h(int position) {
            return 0;
        }

        /** notifyDataSetChanged. */
        public final void k() {
            for (i observer : new ArrayList<>(observers)) {
                observer.a();
            }
        }

        /** notifyItemRangeChanged. */
        public final void l(int positionStart, int itemCount) {
            for (i observer : new ArrayList<>(observers)) {
                observer.b(positionStart, itemCount, 0);
            }
        }

        /** onAttachedToRecyclerView. */
        public void m(RecyclerView recyclerView) {
        }

        public abstract void n(VH holder, int position);

        public abstract VH p(ViewGroup parent, int viewType);

        /** onDetachedFromRecyclerView. */
        public void q(RecyclerView recyclerView) {
        }

        /** onFailedToRecycleView. */
        public boolean r(VH holder) {
            return false;
        }

        /** onViewAttachedToWindow. */
        public void s(VH holder) {
        }

        /** onViewDetachedFromWindow. */
        public void t(VH holder) {
        }

        /** onViewRecycled. */
        public void u(VH holder) {
        }

        /** registerAdapterDataObserver. */
        public void v(i observer) {
            observers.add(observer);
        }

        /** unregisterAdapterDataObserver. */
        public void x(i observer) {
            observers.remove(observer);
        }
    }

    /** ViewHolder. */
    public abstract static class d0 {
        public final View itemView;
        int position = -1;

        public d0(View itemView) {
            this.itemView = itemView;
        }

        /** getAdapterPosition: the position it was bound at, or -1. */
        public final int t() {
            return position;
        }
    }

    /** AdapterDataObserver: a = onChanged, b = range changed. */
    public abstract static class i {
        public void a() {
        }

        public void b(int positionStart, int itemCount, int payload) {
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
