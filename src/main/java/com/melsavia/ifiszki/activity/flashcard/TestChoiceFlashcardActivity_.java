/*
 * Generated subclass that binds the extra choice-screen views after every setContentView and moves
 * category setup off the main thread. setupCategoryAdapter runs the parent logic on a background
 * executor. Its closing call to setupClickListeners is posted to the handler created with the
 * activity, where the adapter is attached to the list. Runtime exceptions in either step are
 * logged and swallowed, so a failed load leaves the list without an adapter.
 */
package com.melsavia.ifiszki.activity.flashcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavia.ifiszki.ResourceIds;

public final class TestChoiceFlashcardActivity_
    extends TestChoiceFlashcardActivity
{

    /**
     * Created during construction, so it posts to the thread that created the activity.
     */
    private Handler handler_ = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called by all three setContentView overloads, so these fields follow the current layout; a
     * view missing from that layout leaves its field null.
     */
    private void bindViews() {
        confirmButton = ((Button) findViewById(ResourceIds.confirmButton));
        clearButton = ((Button) findViewById(ResourceIds.clearButton));
        summaryView = ((TextView) findViewById(ResourceIds.summaryLabel));
        iconView = ((ImageView) findViewById(ResourceIds.iconImage));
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

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, the first back press also calls onBackPressed. In every case the key then
        // goes to the superclass, whose back handling calls exitFlashcards.
        if (com.googlecode.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setupClickListeners() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    TestChoiceFlashcardActivity_.super.setupClickListeners();
                } catch (RuntimeException e) {
                    Log.e("TestChoiceFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    @Override
    public final void setupCategoryAdapter() {
        com.googlecode.androidannotations.api.BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    TestChoiceFlashcardActivity_.super.setupCategoryAdapter();
                } catch (RuntimeException e) {
                    Log.e("TestChoiceFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    @SuppressWarnings("unused")
    public static class IntentBuilder_ {

        private Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            intent = new Intent(context, TestChoiceFlashcardActivity_.class);
        }

    }

}
