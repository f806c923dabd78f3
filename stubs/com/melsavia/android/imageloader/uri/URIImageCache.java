package com.melsavia.android.imageloader.uri;

import android.app.Application;

/**
 * Stand-in for the maker's image cache (com.melsavia.android image loader, not served): it only
 * keeps the application it is made for.
 */
public class URIImageCache {

    protected final Application application;

    public URIImageCache(Application application) {
        this.application = application;
    }
}
