/*
 * Stand-in for the support library's FragmentPagerAdapter: the pages of a ViewPager, one
 * fragment each.
 */
package android.support.v4.app;

public abstract class FragmentPagerAdapter {

    final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment of the page. */
    public abstract Fragment getItem(int position);

    /** The number of pages. */
    public abstract int getCount();

    /** The title of the page. */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Shows the page in the container. */
    public final void showPage(int containerId, int position) {
        fragmentManager.replace(containerId, getItem(position));
    }
}
