/*
 * Handler callback that finishes its HomeScreen when a message with code 111 arrives, the code
 * AdScreen sends. Returning false lets the Handler's own handleMessage run as well.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.os.Handler;
import android.os.Message;

/**
 * Handler : used for notify to finish home screen
 */
final class FinishHomeCallback implements Handler.Callback
{
    final HomeScreen homeScreen;

    FinishHomeCallback(HomeScreen homeScreen)
    {
        this.homeScreen = homeScreen;
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
        if(msg.what==111){
            Logger.log("CLOSE....get inihaldler");
            homeScreen.finish();
        }
        return false;
    }
}
