/*
 * Background task that registers the device with GCM through GcmRegistrar, using the activity's
 * developer payload. It clears the activity's setupTask reference when done.
 */
package com.melsavia.ifiszki.activity.main;

import android.content.Context;
import android.os.AsyncTask;

import com.melsavia.ifiszki.util.GcmRegistrar;

final class GcmServerRegistrationTask extends AsyncTask {

    final MainScreenActivity activity;
    final Context context;
    final String senderId;

    GcmServerRegistrationTask(final MainScreenActivity activity, final Context context, final String senderId) {
        this.activity = activity;
        this.context = context;
        this.senderId = senderId;
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        // When register reports false, the device is also unregistered through the GCM library.
        if (!GcmRegistrar.register(context, senderId, activity.appInfo.getDeveloperPayload())) {
            com.google.android.gcm.GCMRegistrar.unregister(context);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(final Object o) {
        // onPostExecute runs on the main thread, so setupTask is cleared there once the background
        // work has finished.
        activity.setupTask = null;
    }

}
