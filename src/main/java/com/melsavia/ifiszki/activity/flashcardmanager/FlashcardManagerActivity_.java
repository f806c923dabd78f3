/*
 * Subclass that binds the manager screen's views to the parent's fields each time a content view
 * is set. It also routes the back key to onBackPressed on very old platform versions. Any
 * setContentView overload fills every view field, so those fields stay unset until the first call.
 * A nested builder prepares an explicit Intent aimed at this class.
 */
package com.melsavia.ifiszki.activity.flashcardmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavia.ifiszki.ResourceIds;

import org.androidannotations.api.SdkVersionHelper;

public final class FlashcardManagerActivity_
    extends FlashcardManagerActivity
{


    /**
     * Adds nothing and only delegates. The layout and the view binding come through whichever
     * setContentView the parent calls.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up each view in the current content view. findViewById returns null for an ID the
     * layout lacks, and each cast fails if a view has a different type.
     */
    private void bindViews() {
        this.counterView = ((TextView) findViewById(ResourceIds.headerSubtitle));
        this.listView = ((ListView) findViewById(ResourceIds.flashcardList));
        this.editButton = ((Button) findViewById(ResourceIds.editButton));
        // The field and resource names differ here and on several lines below (add/clear,
        // list/actions, sort/search). A rename must follow the IDs, not the field names.
        this.addButton = ((Button) findViewById(ResourceIds.clearButton));
        this.titleView = ((TextView) findViewById(ResourceIds.headerTitle));
        this.allButton = ((Button) findViewById(ResourceIds.allButton));
        this.userButton = ((Button) findViewById(ResourceIds.userButton));
        this.backButton = ((Button) findViewById(ResourceIds.backButton));
        this.listContainer = ((ViewGroup) findViewById(ResourceIds.actionsContainer));
        this.sortButton = ((Button) findViewById(ResourceIds.searchButton));
        this.deleteButton = ((Button) findViewById(ResourceIds.deleteButton));
        this.favouritesButton = ((Button) findViewById(ResourceIds.favouritesButton));
        this.detailContainer = ((ViewGroup) findViewById(ResourceIds.detailContainer));
        this.filterContainer = ((ViewGroup) findViewById(ResourceIds.filterContainer));
        this.filterText = ((EditText) findViewById(ResourceIds.filterEditText));
        this.prefsButton = ((Button) findViewById(ResourceIds.prefsButton));
    }

    /**
     * Binding runs after super has installed the layout. Without this step the view fields would
     * stay null.
     */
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
     * onBackPressed only exists from API level 5. Below that the back key, on its first press and
     * not on auto-repeat, is sent there by hand. In every case the event still goes on to super.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&((event.getRepeatCount() == 0))) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates an explicit Intent for FlashcardManagerActivity_ with the given context.
     */
    public static class IntentBuilder_ {

        private Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            intent = new Intent(context, FlashcardManagerActivity_.class);
        }

    }

}
