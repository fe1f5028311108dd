/*
 * Unlike RecyclerView, every layout change or notify call removes and rebuilds all item views at
 * once, without animation, and onCreateViewHolder always gets view type 0.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the support library's RecyclerView. It recycles nothing: it binds every item, one
 * per row, or in rows of the grid's span.
 */
public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private LayoutManager layoutManager = new LayoutManager(1);

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The hint is ignored here.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        bindAll();
    }

    public void setAdapter(Adapter adapter) {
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
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewGroup parent = this;
            if (columns > 1) {
                if (i % columns == 0) {
                    row = new LinearLayout(getContext());
                    row.setWeightSum(columns);
                    addView(row);
                }
                parent = row;
            }
            ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            if (columns > 1) {
                parent.addView(holder.itemView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            } else {
                parent.addView(holder.itemView);
            }
        }
    }

    public static class LayoutManager {
        final int columns;

        LayoutManager(int columns) {
            this.columns = columns;
        }
    }

    public abstract static class Adapter {
        private RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /**
         * Rebinds every item, where RecyclerView would animate just the removed one.
         */
        public final void notifyItemRemoved(int position) {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRemoved(positionStart);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
