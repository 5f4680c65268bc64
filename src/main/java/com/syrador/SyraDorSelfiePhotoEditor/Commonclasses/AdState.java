/*
 * Holds a static loaded flag and an interstitial ad reference as global state.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import com.google.android.gms.ads.InterstitialAd;

public final class AdState {
	public static boolean adLoaded = false;
	public static InterstitialAd interstitialAd = null;

}
