/*
 * Stand-in for the support library's ActionBar under its obfuscated name: acts on the activity's
 * title and on its framework action bar, where it has one.
 */
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;

public final class a {

    private final Activity activity;

    a(Activity activity) {
        this.activity = activity;
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        activity.setTitle(title);
    }

    /** Shows or hides the up arrow. */
    public void a(boolean showHomeAsUp) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    /** Hides the bar. */
    public void b() {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.hide();
        }
    }
}
