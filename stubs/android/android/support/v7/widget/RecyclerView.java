package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the support library's RecyclerView, under the shortened names its callers use
 * (adapter a_2, holder x). It recycles nothing: it binds every item, one per row, or in rows of
 * the grid's span.
 */
public class RecyclerView extends LinearLayout {
    private a_2 adapter;
    private LayoutManager layoutManager = new LayoutManager(1);

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        bindAll();
    }

    public void setAdapter(a_2 adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        bindAll();
    }

    private void bindAll() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int columns = layoutManager.columns;
        LinearLayout row = null;
        for (int i = 0; i < adapter.a(); i++) {
            ViewGroup parent = this;
            if (columns > 1) {
                if (i % columns == 0) {
                    row = new LinearLayout(getContext());
                    row.setWeightSum(columns);
                    addView(row);
                }
                parent = row;
            }
            x holder = adapter.a(parent, 0);
            adapter.a(holder, i);
            if (columns > 1) {
                parent.addView(holder.a, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            } else {
                parent.addView(holder.a);
            }
        }
    }

    public static class LayoutManager {
        final int columns;

        LayoutManager(int columns) {
            this.columns = columns;
        }
    }

    /** Adapter: a() item count, a(parent, type) makes a holder, a(holder, position) binds it. */
    public abstract static class a_2 {
        private RecyclerView recyclerView;

        public abstract int a();

        public abstract x a(ViewGroup parent, int viewType);

        public abstract void a(x holder, int position);

        /** Item removed. */
        public final void c(int position) {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }

        /** Item range changed. */
        public final void a(int positionStart, int itemCount) {
            c(positionStart);
        }
    }

    /** View holder; a is its item view. */
    public abstract static class x {
        public final View a;

        public x(View itemView) {
            a = itemView;
        }
    }
}
