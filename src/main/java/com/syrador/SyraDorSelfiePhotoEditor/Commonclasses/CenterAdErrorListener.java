/*
 * Volley error listener tied to a HomeScreen. Its onErrorResponse does nothing, so a failed
 * request makes no change to that screen.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CenterAdErrorListener
        implements
        Response.ErrorListener
{

    final HomeScreen homeScreen;

    CenterAdErrorListener(HomeScreen homeScreen)
    {
        this.homeScreen = homeScreen;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
    }
}
