package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Listener for the interstitial ad of the home screen
 * */
final class ShowWhenLoadedListener extends AdListener
{
    final HomeScreen homeScreen;
    final InterstitialAd interstitialAd;

    ShowWhenLoadedListener(HomeScreen homeScreen, InterstitialAd interstitialAd)
    {
        this.homeScreen = homeScreen;
        this.interstitialAd = interstitialAd;
    }

    /**
     * Also shows the InterstitialAd passed in at construction. The other overrides only
     * defer to AdListener.
     */
    @Override
    public final void onAdLoaded()
    {
        super.onAdLoaded();
        interstitialAd.show();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode)
    {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public final void onAdClosed()
    {
        super.onAdClosed();
    }
}
