/*
 * Gets Universal Image Loader's start, complete, failed and cancelled callbacks for a load, and
 * keeps the HomeScreen.AdAdapter it was built for. Since every override only calls up to
 * SimpleImageLoadingListener, attaching it behaves like attaching a plain
 * SimpleImageLoadingListener.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Each override passes its arguments straight to the superclass, so this subclass changes none of
 * its parent's behaviour.
 */
final class AdImageLoadingListener extends SimpleImageLoadingListener
{
    /**
     * Fixed for the listener's lifetime, and package-private so other code in Commonclasses can
     * read it.
     */
    final HomeScreen.AdAdapter adAdapter;

    AdImageLoadingListener(HomeScreen.AdAdapter adAdapter)
    {
        this.adAdapter = adAdapter;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {
           super.onLoadingStarted(imageUri, view);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        super.onLoadingComplete(imageUri, view, loadedImage);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        super.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view)
    {
        super.onLoadingCancelled(imageUri, view);
    }
}
