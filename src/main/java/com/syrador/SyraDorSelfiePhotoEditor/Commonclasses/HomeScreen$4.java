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
     * Also calls a() on the InterstitialAd passed in at construction. The other overrides only
     * defer to AdListener.
     */
    @Override
    public final void a()
    {
        super.a();
        callback.a();
    }

    @Override
    public final void onAdFailedToLoad(int i)
    {
        super.onAdFailedToLoad(i);
    }

    @Override
    public final void b()
    {
        super.b();
    }
}
