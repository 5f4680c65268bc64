/*
 * Stand-in for the image loader under its obfuscated name: hands the work on to Universal Image
 * Loader (com.nostra13.universalimageloader), whose ImageLoader it is.
 */
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class d_2 extends ImageLoader {

    private static d_2 instance;

    /** The one loader of the app. */
    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /** Sets the configuration up. */
    public void a(e_2 configuration) {
        init(configuration.configuration);
    }

    /** Shows the image at the URI in the view, with the default options. */
    public void a(String uri, ImageView imageView) {
        displayImage(uri, imageView);
    }

    /** Shows the image at the URI in the view and tells the listener how it went. */
    public void a(String uri, ImageView imageView, c_2 options, ImageLoadingListener listener) {
        displayImage(uri, imageView, options.options, listener);
    }
}
