package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's GridLayoutManager: its span in columns. */
public class GridLayoutManager extends RecyclerView.LayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        // Unlike the library, this does not throw for a span count below 1.
        super(spanCount);
    }
}
