/*
 * Stand-in for Volley's request queue under its obfuscated name: one Volley RequestQueue for the
 * app, on HttpURLConnection.
 */
package com.a.a.a;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public final class j {

    private static j instance;
    private final RequestQueue queue;

    private j(RequestQueue queue) {
        this.queue = queue;
    }

    /** The app's queue. */
    public static synchronized j a(Context context) {
        if (instance == null) {
            RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            queue.start();
            instance = new j(queue);
        }
        return instance;
    }

    /** Sends the request. */
    public void a(i request) {
        queue.add(request);
    }
}
