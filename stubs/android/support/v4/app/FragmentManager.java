/*
 * Stand-in for the support library's FragmentManager: the activity's framework FragmentManager.
 */
package android.support.v4.app;

public final class FragmentManager {

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** Shows the fragment in the container, in place of the one there. */
    void replace(int containerId, Fragment fragment) {
        manager.beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss();
    }
}
