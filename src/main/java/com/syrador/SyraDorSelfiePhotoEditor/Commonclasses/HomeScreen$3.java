package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import com.a.a.m;

/**
 * Keeps the home screen reference but adds no behaviour to the listener.
 */
final class HomeScreen$3
        implements
        m.a
{

    final HomeScreen homeScreen;

    HomeScreen$3(HomeScreen homescreen1)
    {
        homeScreen = homescreen1;
    }
}
