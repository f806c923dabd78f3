/*
 * Opens the in-app web view, with the page address and title taken from string resources.
 */
package com.melsavia.ifiszki.activity.main;

import android.content.Intent;
import android.view.View;

import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.activity.web.CustomWebView_;
import com.melsavia.ifiszki.util.AppConstants;

final class WebPageListener implements View.OnClickListener {

    final MainScreenActivity activity;

    WebPageListener(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // This replaces whatever intent the activity's shared field held before.
        activity.intent = new Intent(activity, CustomWebView_.class);
        activity.intent.putExtra(AppConstants.WEB_PAGE_KEY, activity.getString(StringIds.webPageUrl));
        activity.intent.putExtra(AppConstants.ACTIVITY_TITLE_KEY, activity.getString(StringIds.webPageTitle));
        activity.startActivity(activity.intent);
    }

}
