/*
 * Stand-in for the support library's RecyclerView (adapter a, holder t): a vertical LinearLayout
 * that lays out every item of its adapter in rows of the GridLayoutManager's span.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

    private int spanCount = 1;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        spanCount = layoutManager.spanCount;
    }

    /** Makes, binds and shows a holder for each item. */
    public void setAdapter(a adapter) {
        removeAllViews();
        LinearLayout row = null;
        for (int position = 0; position < adapter.a(); position++) {
            if (position % spanCount == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            t holder = adapter.a(this);
            holder.position = position;
            adapter.a(holder, position);
            row.addView(holder.itemView);
        }
    }

    /** The adapter. */
    public abstract static class a {
        /** Makes a holder. */
        public abstract t a(ViewGroup parent);

        /** Shows item position in the holder. */
        public abstract void a(t holder, int position);

        /** The number of items. */
        public abstract int a();
    }

    /** The view holder. */
    public abstract static class t {
        public final View itemView;
        int position = -1;

        public t(View itemView) {
            this.itemView = itemView;
        }

        /** The position of the item this holder shows. */
        public final int d() {
            return position;
        }
    }
}
