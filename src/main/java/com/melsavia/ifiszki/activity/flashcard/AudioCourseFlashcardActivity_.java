/*
 * Subclass of AudioCourseFlashcardActivity that fills its view fields by resource id whenever any
 * setContentView overload runs, so the parent's onCreate finds them bound. It also sends the back
 * key to onBackPressed on very old SDK levels, and carries an IntentBuilder_ aimed at this class.
 */
package com.melsavia.ifiszki.activity.flashcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavia.ifiszki.ResourceIds;

public final class AudioCourseFlashcardActivity_
    extends AudioCourseFlashcardActivity
{



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after every setContentView overload; a view missing from the layout comes back null
     * from findViewById. leftButton maps to the primary button and rightButton to the secondary
     * one.
     */
    private void afterSetContentView_() {
        bottomLayout = ((RelativeLayout) findViewById(ResourceIds.bottomLayout));
        rightButton = ((Button) findViewById(ResourceIds.secondaryButton));
        leftButton = ((Button) findViewById(ResourceIds.primaryButton));
        rootLayout = ((RelativeLayout) findViewById(ResourceIds.rootLayout));
        pageCounter = ((TextView) findViewById(ResourceIds.pageCounter));
        categoryLabel = ((TextView) findViewById(ResourceIds.titleText));
        iconView = ((ImageView) findViewById(ResourceIds.icon));
        hintLayout = ((RelativeLayout) findViewById(ResourceIds.hintLayout));
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key handling for SDK versions below 5
        if (com.googlecode.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first key-down of a press counts, because repeats have a non-zero repeat
            // count; the event still goes to super afterwards.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the context and an Intent whose target component is AudioCourseFlashcardActivity_.
     */
    public static class IntentBuilder_
    {
        private Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            intent = new Intent(context, AudioCourseFlashcardActivity_.class);
        }

    }

}
