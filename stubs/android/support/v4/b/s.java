/*
 * Stand-in for the support library's FragmentPagerAdapter under its obfuscated name: the pages of
 * a ViewPager, one fragment each.
 */
package android.support.v4.b;

public abstract class s {

    final o fragmentManager;

    public s(o fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment of the page. */
    public abstract j a(int position);

    /** The number of pages. */
    public abstract int b();

    /** The title of the page. */
    public CharSequence b(int position) {
        return null;
    }

    /** Shows the page in the container. */
    public final void a(int containerId, int position) {
        fragmentManager.a(containerId, a(position));
    }
}
