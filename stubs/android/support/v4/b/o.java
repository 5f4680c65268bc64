/*
 * Stand-in for the support library's FragmentManager under its obfuscated name: the activity's
 * framework FragmentManager.
 */
package android.support.v4.b;

import android.app.FragmentManager;

public final class o {

    private final FragmentManager manager;

    public o(FragmentManager manager) {
        this.manager = manager;
    }

    /** Shows the fragment in the container, in place of the one there. */
    public void a(int containerId, j fragment) {
        manager.beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss();
    }
}
