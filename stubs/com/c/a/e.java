/*
 * Stand-in for Picasso's load callback under its obfuscated name.
 */
package com.c.a;

public interface e {

    /** The image was loaded. */
    default void a() {
    }

    /** The image could not be loaded. */
    default void b() {
    }
}
