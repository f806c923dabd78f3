/*
 * Keeps one shared basic-auth interceptor, created lazily and holding the application context
 * rather than the context passed in.
 */
package com.melsavia.ifiszki.api;

import android.app.Activity;
import android.content.Context;

public final class AuthInterceptorSingleton extends BasicAuthInterceptor {
    private static AuthInterceptorSingleton instance;
    private Context context;

    private AuthInterceptorSingleton(Context context) {
        this.context = context;
        if (this.context instanceof Activity) {
        }
    }

    public final void verifyContext() {
        if (!(context instanceof Activity)) {
        }
    }

    /**
     * The first call fixes the instance; later calls ignore their context argument and return that
     * same object.
     */
    public static AuthInterceptorSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new AuthInterceptorSingleton(context.getApplicationContext());
        }
        return instance;
    }
}
