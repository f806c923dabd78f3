/*
 * Broadcast receiver tied to one MainScreenActivity that shows each received intent's "message"
 * extra as a toast through the activity's helper.
 */
package com.melsavia.ifiszki.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MessageToastReceiver extends BroadcastReceiver {

    final MainScreenActivity activity;

    MessageToastReceiver(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Expects extras with a "message" string. An intent without extras throws
        // NullPointerException.
        final String string = intent.getExtras().getString("message");
        // An extras bundle without the "message" key yields null, which is handed to
        // showMessageToast as is.
        activity.helper.showMessageToast(activity, string);
    }

}
