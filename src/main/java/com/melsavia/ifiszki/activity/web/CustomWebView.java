/*
 * Shows a web page with JavaScript enabled, a title and a close button that finishes the activity.
 * The URL and title come from the launching intent's extras under WEB_PAGE_KEY and
 * ACTIVITY_TITLE_KEY. CustomWebView_ fills the view fields when setContentView runs.
 */
package com.melsavia.ifiszki.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.util.AppConstants;

import roboguice.activity.RoboActivity;

public class CustomWebView extends RoboActivity {

	WebView webView;
	Button closeButton;
	TextView titleView;
	TextView subtitleView;

    @Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layout003);
		webView.getSettings().setJavaScriptEnabled(true);
        Intent i = getIntent();
		webView.loadUrl(i.getStringExtra(AppConstants.WEB_PAGE_KEY));

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		subtitleView.setText("");
		titleView.setText(i.getStringExtra(AppConstants.ACTIVITY_TITLE_KEY));
	}
}
