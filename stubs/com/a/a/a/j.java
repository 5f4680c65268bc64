/*
 * Stand-in for Volley's request queue under its obfuscated name: one Volley RequestQueue for the
 * app.
 */
package com.a.a.a;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class j {

    private static j instance;
    private final RequestQueue queue;

    private j(RequestQueue queue) {
        this.queue = queue;
    }

    /** The app's queue. */
    public static synchronized j a(Context context) {
        if (instance == null) {
            instance = new j(Volley.newRequestQueue(context.getApplicationContext()));
        }
        return instance;
    }

    /** Sends the request. */
    public void a(i request) {
        queue.add(request);
    }
}
