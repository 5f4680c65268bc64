/*
 * Stand-in for the support library's AppCompatDelegate under a short name: gives the action bar.
 */
package android.support.v7.a;

import android.app.Activity;

public final class e {

    private final Activity activity;

    e(Activity activity) {
        this.activity = activity;
    }

    /** The action bar. */
    public a a() {
        return new a(activity);
    }
}
