package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Keeps the home screen reference but adds no behaviour to the listener.
 */
final class HomeScreen$3
        implements
        Response.ErrorListener
{

    final HomeScreen homeScreen;

    HomeScreen$3(HomeScreen homescreen1)
    {
        homeScreen = homescreen1;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
    }
}
