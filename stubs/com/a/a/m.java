/*
 * Stand-in for Volley's Response listeners under their obfuscated names.
 */
package com.a.a;

public final class m {

    private m() {
    }

    /** Receives the body of a successful request. */
    public interface b {
        void a(Object response);
    }

    /** Marks the error side of a request; Volley's errors reach it with nothing to call. */
    public interface a {
    }
}
