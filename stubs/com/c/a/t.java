/*
 * Stand-in for Picasso under its obfuscated name: hands the work on to Picasso 2.5.2
 * (com.squareup.picasso).
 */
package com.c.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class t {

    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    /** The app's Picasso. */
    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    /** Starts a request for the image at the URL. */
    public x a(String url) {
        return new x(picasso.load(url));
    }
}
