/*
 * Subclass of LearningFlashcardActivity that binds the view fields after setContentView and moves
 * several parent methods onto other threads. In onCreate, the parent's setContentView call
 * triggers the field binding, and then setupCategoryAdapter is queued on BackgroundExecutor. When
 * that work finishes, the parent's call to setupClickListeners posts the listener wiring to the
 * handler, so the buttons get their listeners only after onCreate has returned. In the same way,
 * markCard's database work runs in the background, while its refreshPager and scheduleSummary
 * calls come back through the handler.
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

/**
 * Binds the view fields after setContentView and wraps several methods in Runnables.
 * scheduleSummary, setupClickListeners and refreshPager are posted to the handler;
 * setupCategoryAdapter and markCard are handed to BackgroundExecutor.execute.
 */
public final class LearningFlashcardActivity_
    extends LearningFlashcardActivity
{

    /**
     * Created when the activity object is built, so it posts to that thread's looper, which is the
     * main thread for an activity.
     */
    private Handler handler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * nextButton is the primary button and previousButton the secondary one; progressText uses the
     * pageCounter id.
     */
    private void afterSetContentView_() {
        categoryHeader = ((TextView) findViewById(ResourceIds.categoryHeader));
        nextButton = ((Button) findViewById(ResourceIds.primaryButton));
        progressText = ((TextView) findViewById(ResourceIds.pageCounter));
        titleView = ((TextView) findViewById(ResourceIds.titleText));
        cardImage = ((ImageView) findViewById(ResourceIds.icon));
        categoryNameView = ((TextView) findViewById(ResourceIds.categoryName));
        previousButton = ((Button) findViewById(ResourceIds.secondaryButton));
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
            // Only the first key-down of a back press triggers this; the event is still passed to
            // super.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void scheduleSummary() {
        // Two hops: this post, then the parent's 1500 ms delayed post, so the dialog appears at
        // least 1.5 s after the call.
        handler.post(new Runnable() {


            @Override
            public void run() {
                // A RuntimeException is logged and dropped, so it does not propagate out of the
                // runnable, but the rest of the parent method is skipped.
                try {
                    LearningFlashcardActivity_.super.scheduleSummary();
                } catch (final RuntimeException e) {
                    Log.e("LearningFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    @Override
    public final void setupClickListeners() {
        // Runs once the current message finishes; when called from the background task, this
        // places the wiring after onCreate.
        handler.post(new Runnable() {


            @Override
            public void run() {
                try {
                    LearningFlashcardActivity_.super.setupClickListeners();
                } catch (final RuntimeException e) {
                    Log.e("LearningFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    @Override
    public final void refreshPager() {
        // Brings notifyDataSetChanged back to the handler's thread when markCard calls it from the
        // background.
        handler.post(new Runnable() {


            @Override
            public void run() {
                try {
                    LearningFlashcardActivity_.super.refreshPager();
                } catch (final RuntimeException e) {
                    Log.e("LearningFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    @Override
    public final void setupCategoryAdapter() {
        // The category query runs off the calling thread. setupClickListeners, called at its end,
        // posts back to the handler.
        com.googlecode.androidannotations.api.BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    LearningFlashcardActivity_.super.setupCategoryAdapter();
                } catch (final RuntimeException e) {
                    Log.e("LearningFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    @Override
    public final void markCard(final int index, final boolean correct) {
        // index and correct are final so the runnable can capture them. The answers write and the
        // database reload happen on the background thread.
        com.googlecode.androidannotations.api.BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    LearningFlashcardActivity_.super.markCard(index, correct);
                } catch (final RuntimeException e) {
                    Log.e("LearningFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    /**
     * Holds the context and an Intent aimed at LearningFlashcardActivity_.
     */
    public static class IntentBuilder_
    {
        private Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            intent = new Intent(context, LearningFlashcardActivity_.class);
        }

    }

}
