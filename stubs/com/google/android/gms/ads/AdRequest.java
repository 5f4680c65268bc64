/*
 * Stand-in for the ad service's AdRequest (a plain stand-in: it asks for nothing).
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
