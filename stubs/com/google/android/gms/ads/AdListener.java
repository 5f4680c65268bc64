/*
 * Stand-in for the ad service's AdListener (a plain stand-in: no ad is ever loaded, so none of
 * these is called).
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
