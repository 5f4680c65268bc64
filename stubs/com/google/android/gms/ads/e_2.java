/*
 * Stand-in for the ad service's AdView under its obfuscated name (a plain stand-in).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class e_2 extends AdView {

    public e_2(Context context) {
        super(context);
    }

    public e_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Resumes the ad. */
    public void a() {
    }

    /** Pauses the ad. */
    public void b() {
    }

    /** Destroys the ad. */
    public void c() {
    }
}
