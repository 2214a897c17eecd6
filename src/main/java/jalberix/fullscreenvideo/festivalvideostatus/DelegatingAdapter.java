package jalberix.fullscreenvideo.festivalvideostatus;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards every call to the wrapped adapter unchanged. Positions, ids and view types are the
 * wrapped adapter's own, with no offset.
 */
public class DelegatingAdapter extends RecyclerView.g {
    private final RecyclerView.g<RecyclerView.d0> adapter;

    public DelegatingAdapter(RecyclerView.g<RecyclerView.d0> adapter2) {
        this.adapter = adapter2;
        // Changes the wrapped adapter reports are raised again on this wrapper. b's third argument
        // is not passed on to l.
        adapter2.v(new RecyclerView.i() {
            @Override
            public void a() {
                DelegatingAdapter.this.k();
            }

            @Override
            public void b(int positionStart, int itemCount, int payload) {
                DelegatingAdapter.this.l(positionStart, itemCount);
            }
        });
    }


    public int f() {
        return this.adapter.f();
    }


    public long g(int position) {
        return this.adapter.g(position);
    }


    public int h(int position) {
        return this.adapter.h(position);
    }


    public void m(RecyclerView recyclerView) {
        this.adapter.m(recyclerView);
    }


    public void n(RecyclerView.d0 holder, int position) {
        this.adapter.n(holder, position);
    }


    public RecyclerView.d0 p(ViewGroup parent, int viewType) {
        return this.adapter.p(parent, viewType);
    }


    public void q(RecyclerView recyclerView) {
        this.adapter.q(recyclerView);
    }


    public boolean r(RecyclerView.d0 holder) {
        return this.adapter.r(holder);
    }


    public void s(RecyclerView.d0 holder) {
        this.adapter.s(holder);
    }


    public void t(RecyclerView.d0 holder) {
        this.adapter.t(holder);
    }


    public void u(RecyclerView.d0 holder) {
        this.adapter.u(holder);
    }


    /**
     * Observers given to the wrapper are attached to the wrapped adapter, not to this one.
     */
    public void v(RecyclerView.i observer) {
        this.adapter.v(observer);
    }


    public void x(RecyclerView.i observer) {
        this.adapter.x(observer);
    }
}
