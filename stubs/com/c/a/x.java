/*
 * Stand-in for Picasso's request creator under a short name: wraps a Picasso RequestCreator.
 */
package com.c.a;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public final class x {

    private final RequestCreator request;

    x(RequestCreator request) {
        this.request = request;
    }

    /** Resizes the image to width by height pixels. */
    public x a(int width, int height) {
        request.resize(width, height);
        return this;
    }

    /** Scales the image to fit inside the resized bounds. */
    public x c() {
        request.centerInside();
        return this;
    }

    /** Only ever scales the image down. */
    public x a() {
        request.onlyScaleDown();
        return this;
    }

    /** Shows the image without fading it in. */
    public x b() {
        request.noFade();
        return this;
    }

    /** Loads the image into the view and tells the callback, if any, how it went. */
    public void a(ImageView imageView, final e callback) {
        request.into(imageView, callback == null ? null : new Callback() {
            @Override
            public void onSuccess() {
                callback.a();
            }

            @Override
            public void onError() {
                callback.b();
            }
        });
    }
}
