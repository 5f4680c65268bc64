package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Each override passes its arguments straight to the superclass, so this subclass changes none of
 * its parent's behaviour.
 */
final class HomeScreen$AdAdapter$1 extends com.b.a.b.f.c
{
    final HomeScreen.AdAdapter adAdapter;

    HomeScreen$AdAdapter$1(HomeScreen.AdAdapter adadapter)
    {
        adAdapter = adadapter;
    }

    @Override
    public final void a(String imageUri, View view)
    {
           super.a(imageUri, view);
    }

    @Override
    public final void a(String imageUri, View view, Bitmap loadedImage)
    {
        super.a(imageUri, view, loadedImage);
    }

    @Override
    public final void a(String imageUri, View view, com.b.a.b.a.b failReason)
    {
        super.a(imageUri, view, failReason);
    }

    @Override
    public final void b(String imageUri, View view)
    {
        super.b(imageUri, view);
    }
}
