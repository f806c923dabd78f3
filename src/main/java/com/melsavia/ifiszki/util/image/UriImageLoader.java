/*
 * Image loader that Guice builds with a URIImageCache created from the injected Application.
 */
package com.melsavia.ifiszki.util.image;

import android.app.Application;

import com.google.inject.Inject;
import com.melsavia.android.imageloader.uri.URIImageCache;
import com.melsavia.android.imageloader.uri.URIImageLoader;

public class UriImageLoader extends URIImageLoader {

    @Inject
    public UriImageLoader(Application application) {
        super(new URIImageCache(application), application);
    }

}
