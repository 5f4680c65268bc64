/*
 * Stand-in for the image loader's display options under their obfuscated name: holds Universal
 * Image Loader DisplayImageOptions, made by the builder c_2.a.
 */
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class c_2 {

    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static final class a {
        /** Drawables shown while loading (a), for an empty URI (b) and on failure (c). */
        public int a, b, c;
        /** Cache in memory (h) and on disk (i). */
        public boolean h, i;
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;

        /** Decodes to the given bitmap configuration. */
        public a a(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        /** Builds the options. */
        public c_2 a() {
            return new c_2(new DisplayImageOptions.Builder()
                    .showImageOnLoading(a)
                    .showImageForEmptyUri(b)
                    .showImageOnFail(c)
                    .cacheInMemory(h)
                    .cacheOnDisk(i)
                    .bitmapConfig(config)
                    .build());
        }
    }
}
