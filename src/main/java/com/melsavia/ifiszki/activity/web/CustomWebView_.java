/*
 * Fills in CustomWebView's four view fields by id after any setContentView overload. The parent's
 * onCreate can therefore use them right after its own setContentView call.
 */
package com.melsavia.ifiszki.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.melsavia.ifiszki.ResourceIds;

public final class CustomWebView_
    extends CustomWebView
{




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs the layout to be set already; an id not found in it leaves its field null.
     */
    private void bindViews() {
        titleView = ((TextView) findViewById(ResourceIds.resource115));
        webView = ((WebView) findViewById(ResourceIds.resource268));
        subtitleView = ((TextView) findViewById(ResourceIds.resource114));
        closeButton = ((Button) findViewById(ResourceIds.resource051));
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindViews();
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    /**
     * Holds a context and an intent aimed at CustomWebView_, so the subclass is started rather
     * than the parent.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            super();
            context_ = context;
            intent_ = new Intent(context, CustomWebView_.class);
        }

    }

}
