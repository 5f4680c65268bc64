package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.content.Context;

import com.syrador.SyraDorSelfiePhotoEditor.R;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

public final class AdManager {

	public static int screenWidth = 0;
	public static h interstitialAd = null; 
	public static int clickCount =0, launchCount = 0, interstitialCount = 0, displayCount = 0;
	public static String storagePath = "/storage/emulated/0/";
	public static AdManager instance;
	
	
	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();

		}

		return instance;

	}
	
	
	public static void loadInterstitialAd(String MY_INTERSTITIAL_ID,Context context)
	{
		interstitialAd = new h(context);
		interstitialAd.a(MY_INTERSTITIAL_ID);

		c_2 adRequest = new c_2.a().a();
		interstitialAd.a(adRequest);
		interstitialAd.a(new a_2() {
			@Override
			public void a() {
				super.a();

			}

			@Override
			public void a(int i) {
				super.a(i);

			}

			@Override
			public void b() {
				super.b();
				// load the next interstitial
				loadInterstitialAd(context.getResources().getString(R.string.interstitial_ad), context);
			}

		});

	}
	
}
