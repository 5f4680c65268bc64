package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import com.google.android.gms.ads.h;

public final class AdState {
	public static boolean adLoaded = false;
	public static h interstitialAd = null;

}
