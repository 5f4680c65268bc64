/*
 * Stand-in for the support library's AppCompatActivity under its obfuscated name: an Activity
 * whose d() is its fragment manager and e().a() its action bar.
 */
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.b.o;

public class d extends Activity {

    /** The fragment manager. */
    public o d() {
        return new o(getFragmentManager());
    }

    /** The delegate that holds the action bar. */
    public e e() {
        return new e(this);
    }
}
