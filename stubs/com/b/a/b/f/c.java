/*
 * Stand-in for the image loader's loading listener under its obfuscated name: a Universal Image
 * Loader ImageLoadingListener whose events reach the short-named hooks below, which do nothing
 * unless overridden.
 */
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class c implements ImageLoadingListener {

    /** Loading started. */
    public void a(String imageUri, View view) {
    }

    /** Loading finished with the image. */
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    /** Loading failed. */
    public void a(String imageUri, View view, b failReason) {
    }

    /** Loading was cancelled. */
    public void b(String imageUri, View view) {
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        a(imageUri, view);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        a(imageUri, view, loadedImage);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        a(imageUri, view, new b(failReason.getType(), failReason.getCause()));
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        b(imageUri, view);
    }
}
