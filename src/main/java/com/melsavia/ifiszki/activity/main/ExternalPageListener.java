/*
 * Opens the URL from the externalPageUrl string resource in an external viewer through an
 * ACTION_VIEW intent.
 */
package com.melsavia.ifiszki.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.activity.web.CustomWebView_;
import com.melsavia.ifiszki.util.AppConstants;

final class ExternalPageListener implements View.OnClickListener {

    final MainScreenActivity activity;

    ExternalPageListener(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        new Intent(activity, CustomWebView_.class).putExtra(AppConstants.WEB_PAGE_KEY, activity.getString(StringIds.externalPageUrl));
        // The page goes to whichever app resolves the view intent. If no app can handle it,
        // startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(StringIds.externalPageUrl))));
    }

}
