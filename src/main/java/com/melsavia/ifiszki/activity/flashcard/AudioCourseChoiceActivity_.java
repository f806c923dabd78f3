/*
 * Subclass that binds hintView and titleText right after each setContentView overload. Because of
 * this, the parent's onCreate finds both fields set once it has set its layout.
 */
package com.melsavia.ifiszki.activity.flashcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsavia.ifiszki.ResourceIds;

public final class AudioCourseChoiceActivity_
    extends AudioCourseChoiceActivity
{


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The lookups depend on the content view already being installed, which is why each override
     * calls super first.
     */
    private void bindViews() {
        hintView = ((TextView) findViewById(ResourceIds.hint));
        titleText = ((TextView)findViewById(ResourceIds.titleText));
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
     * Creates an Intent aimed at this activity class for the given context.
     */
    public static class IntentBuilder_ {
        private final Intent intent;
        private Context context;

        public IntentBuilder_(Context ctx) {
            this.context = ctx;
            intent = new Intent(context, AudioCourseChoiceActivity_.class);
        }
    }

}
