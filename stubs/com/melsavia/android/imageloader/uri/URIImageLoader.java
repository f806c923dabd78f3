package com.melsavia.android.imageloader.uri;

import android.app.Application;

/**
 * Stand-in for the maker's URI image loader (com.melsavia.android image loader, not served): it
 * only keeps its cache and application; nothing in the app loads images through it.
 */
public class URIImageLoader {

    protected final URIImageCache cache;
    protected final Application application;

    public URIImageLoader(URIImageCache cache, Application application) {
        this.cache = cache;
        this.application = application;
    }
}
