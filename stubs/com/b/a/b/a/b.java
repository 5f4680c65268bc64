/*
 * Stand-in for the image loader's fail reason under its obfuscated name: Universal Image
 * Loader's FailReason.
 */
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b extends FailReason {

    public b(FailType type, Throwable cause) {
        super(type, cause);
    }
}
