/*
 * Stand-in for the ad service's AdListener under its obfuscated name (a plain stand-in).
 */
package com.google.android.gms.ads;

public class a_2 extends AdListener {

    /** The ad failed to load. */
    public void a(int errorCode) {
    }
}
