/*
 * Stand-in for the ad service's AdRequest under its obfuscated name (a plain stand-in).
 */
package com.google.android.gms.ads;

public class c_2 extends AdRequest {

    /** The builder. */
    public static final class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
