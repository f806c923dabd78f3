/*
 * Subclass that fills the info screen's view fields from the current layout whenever a content
 * view is set. Every setContentView overload calls findViews after super, so the fields can be
 * read right after any of them returns. A nested builder creates an explicit Intent for this
 * activity.
 */
package com.melsavia.ifiszki.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melsavia.ifiszki.ResourceIds;

public final class InfoActivity_
    extends InfoActivity
{


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up each info view by resource ID. Some fields take a plain View and others cast to
     * TextView or Button, so a layout with different view types would throw ClassCastException
     * here.
     */
    private void findViews() {
        this.headerView = ((TextView) findViewById(ResourceIds.infoHeader));
        this.logoView = findViewById(ResourceIds.infoLogo);
        this.footerView = findViewById(ResourceIds.infoFooter);
        this.subtitleView = ((TextView) findViewById(ResourceIds.infoSubtitle));
        this.emailView = findViewById(ResourceIds.infoEmail);
        this.websiteView = findViewById(ResourceIds.infoWebsite);
        this.versionView = findViewById(ResourceIds.infoVersion);
        // The close button is found under the shared backButton ID, and the name and info views
        // use the shared header IDs.
        this.closeButton = ((Button) findViewById(ResourceIds.backButton));
        this.linkView = findViewById(ResourceIds.infoLink);
        this.nameView = ((TextView) findViewById(ResourceIds.headerTitle));
        this.infoView = ((TextView) findViewById(ResourceIds.headerSubtitle));
    }

    /**
     * super installs the layout first, so findViews searches the new hierarchy.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        findViews();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        findViews();
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        findViews();
    }

    /**
     * Holds the context and an explicit Intent that targets InfoActivity_.
     */
    public static class IntentBuilder_ {

        private Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            intent = new Intent(context, InfoActivity_.class);
        }

    }

}
