package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Listener for the interstitial ad of the home screen
 * */
final class HomeScreen$4 extends AdListener
{
    final HomeScreen homeScreen;
    final InterstitialAd callback;

    HomeScreen$4(HomeScreen homescreen, InterstitialAd h1)
    {
        homeScreen = homescreen;
        callback = h1;
    }

    /**
     * Also shows the InterstitialAd passed in at construction. The other overrides only
     * defer to AdListener.
     */
    @Override
    public final void onAdLoaded()
    {
        super.onAdLoaded();
        callback.show();
    }

    @Override
    public final void onAdFailedToLoad(int i)
    {
        super.onAdFailedToLoad(i);
    }

    @Override
    public final void onAdClosed()
    {
        super.onAdClosed();
    }
}
