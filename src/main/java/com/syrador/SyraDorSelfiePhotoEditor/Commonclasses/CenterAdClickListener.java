/*
 * Click listener bound to one position of a CenterAdResponseListener. On click it reads appUrls at
 * that fixed index and passes the entry to the HomeScreen's notifyCenterAd.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.view.View;

final class CenterAdClickListener
        implements View.OnClickListener
    {

        @Override
        public final void onClick(View view)
        {
            responseListener.homeScreen.notifyCenterAd(responseListener.appUrls.get(index));
        }

        final int index;
        final CenterAdResponseListener responseListener;

        CenterAdClickListener(CenterAdResponseListener responseListener, int index)
        {
            this.responseListener = responseListener;
            this.index = index;
        }
    }
