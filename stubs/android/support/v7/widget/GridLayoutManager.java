/*
 * Stand-in for the support library's GridLayoutManager: the span that RecyclerView lays its rows
 * out in.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager {

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
