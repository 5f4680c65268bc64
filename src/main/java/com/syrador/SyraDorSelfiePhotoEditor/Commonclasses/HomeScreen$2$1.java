package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.view.View;

final class HomeScreen$2$1
        implements View.OnClickListener
    {

        @Override
        public final void onClick(View view)
        {
            // Uses the index captured when the listener was created, so the URL matches the
            // randomly shown app.
            responseListener.homeScreen.notifyCenterAd((String)responseListener.appUrls.get(index));
        }

        final int index;
        final HomeScreen$2 responseListener;

        HomeScreen$2$1(HomeScreen$2 homescreen1, int i)
        {
            responseListener = homescreen1;
            index = i;
        }
    }
