package com.google.android.gms.ads;

/**
 * Stand-in for the Play Services ad request: it carries nothing.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
