package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Stand-in for the GCM client library's registrar, which is not served. It keeps the
 * registration id and the app-server flag in the app's preferences; register and unregister send
 * their requests to the GCM service, which is absent here, so the answer arrives only when a run
 * or a test delivers it to the app's GCMIntentService as that service would.
 */
public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String REGISTRATION_ID = "regId";
    private static final String ON_SERVER = "onServer";
    static final String PERMISSION = "com.google.android.c2dm.permission.RECEIVE";

    private GCMRegistrar() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void checkManifest(Context context) {
        if (context.getPackageManager().checkPermission(PERMISSION, context.getPackageName())
                != PackageManager.PERMISSION_GRANTED) {
            throw new IllegalStateException("Application does not declare " + PERMISSION);
        }
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
        intent.setPackage("com.google.android.gsf");
        intent.putExtra("sender", String.join(",", senderIds));
        intent.putExtra("app", context.getPackageName());
        context.startService(intent);
    }

    public static void unregister(Context context) {
        Intent intent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
        intent.setPackage("com.google.android.gsf");
        intent.putExtra("app", context.getPackageName());
        context.startService(intent);
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(REGISTRATION_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        preferences(context).edit().putString(REGISTRATION_ID, regId).commit();
    }

    public static boolean isRegistered(Context context) {
        return getRegistrationId(context).length() > 0;
    }

    public static boolean isRegisteredOnServer(Context context) {
        return preferences(context).getBoolean(ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        preferences(context).edit().putBoolean(ON_SERVER, flag).commit();
    }

    public static void onDestroy(Context context) {
    }
}
