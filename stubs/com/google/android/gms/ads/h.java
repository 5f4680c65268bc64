/*
 * Stand-in for the ad service's InterstitialAd under its obfuscated name (a plain stand-in).
 */
package com.google.android.gms.ads;

import android.content.Context;

public class h extends InterstitialAd {

    public h(Context context) {
        super(context);
    }
}
