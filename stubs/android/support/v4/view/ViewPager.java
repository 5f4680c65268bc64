/*
 * Stand-in for the support library's ViewPager: a FrameLayout that shows the fragment of the
 * current page of its adapter.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    private FragmentPagerAdapter adapter;
    private int currentItem;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the first page of the adapter. */
    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    /** Shows the page. */
    public void setCurrentItem(int item) {
        currentItem = item;
        adapter.showPage(getId(), item);
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
