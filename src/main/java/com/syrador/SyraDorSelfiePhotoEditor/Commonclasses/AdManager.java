/*
 * Keeps app-wide static state shared across screens: screen size, counters, a storage path and the
 * current interstitial ad, which ShareActivitySingle shows once it has loaded. loadInterstitialAd
 * builds and requests a new ad, and after each close it loads another so one is ready for the next
 * show.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.syrador.SyraDorSelfiePhotoEditor.R;

public final class AdManager {

	/**
	 * Defaults to 0; ShareActivitySingle divides grid cell and thumbnail sizes from it.
	 */
	public static int screenWidth = 0;
	public static InterstitialAd interstitialAd = null; 
	public static int screenHeight =0, rateDialogPending = 0, interstitialCount = 0, displayCount = 0;
	public static String storagePath = "/storage/emulated/0/";
	public static AdManager instance;
	
	
	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();

		}

		return instance;

	}
	
	
	/**
	 * Each call replaces the static reference; the reload on close uses the interstitial_ad
	 * resource, not the id passed in.
	 */
	public static void loadInterstitialAd(String MY_INTERSTITIAL_ID,Context context)
	{
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(MY_INTERSTITIAL_ID);

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// load the next interstitial
				loadInterstitialAd(context.getResources().getString(R.string.interstitial_ad), context);
			}

		});

	}
	
}
