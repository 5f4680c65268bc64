/*
 * Stand-in for the ad service's InterstitialAd (a plain stand-in that never loads an ad: a.a()
 * always answers not loaded, and showing does nothing).
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    /** Whether an ad is loaded. */
    public final State a = new State();

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Asks for an ad. */
    public void a(AdRequest request) {
    }

    /** Sets the listener. */
    public void a(AdListener listener) {
    }

    /** Shows the ad. */
    public void a() {
    }

    public static final class State {
        /** No ad is ever loaded. */
        public boolean a() {
            return false;
        }
    }
}
