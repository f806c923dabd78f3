/*
 * Runs RevisionFlashcardActivity with its widgets bound and its session methods dispatched to
 * fixed threads. Each setContentView overload calls bindViews after the layout is set, which fills
 * the inherited view fields. loadCards and restartBatch run on a background executor. Their calls
 * to loadNextBatch and finishDialog land in this class's overrides, which post the UI work to a
 * Handler. The flow is onStart, then loadCards in the background, then loadNextBatch on the
 * handler thread; pressing Review in the dialog runs restartBatch in the background, then
 * finishDialog on the handler thread.
 */
package com.melsavia.ifiszki.activity.flashcard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavia.ifiszki.ResourceIds;

public final class RevisionFlashcardActivity_
    extends RevisionFlashcardActivity
{

    /**
     * It is built during construction, so it posts to the thread that created the activity, which
     * for an Activity is the main thread.
     */
    private Handler handler_ = new Handler();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindViews();
    }

    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    private void bindViews() {
        // The title and subtitle text views serve as the session message and the card counter.
        messageView = ((TextView) findViewById(ResourceIds.titleText));
        cardCounterView = ((TextView) findViewById(ResourceIds.subtitleText));
        cardContainer = ((ViewGroup) findViewById(ResourceIds.cardContainer));
        cardImageView = ((ImageView) findViewById(ResourceIds.cardImage));
        cardPager = ((ViewPager) findViewById(ResourceIds.cardPager));
        startButton = ((Button) findViewById(ResourceIds.startButton));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 a first back press calls onBackPressed, and the key event still reaches
        // super afterwards.
        if (com.googlecode.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void loadNextBatch() {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    // Runs the dialog and pager setup on the handler thread. A RuntimeException
                    // there is only logged, and every step after the failure is skipped.
                    RevisionFlashcardActivity_.super.loadNextBatch();
                } catch (RuntimeException e) {
                    Log.e("RevisionFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    public void finishDialog(final Dialog dialog) {
        // Posted because it dismisses the dialog and rebuilds the pager, and both must happen on
        // the UI thread.
        handler_.post(new Runnable() {


            public void run() {
                try {
                    RevisionFlashcardActivity_.super.finishDialog(dialog);
                } catch (RuntimeException e) {
                    Log.e("RevisionFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    public void restartBatch(final Dialog dialog) {
        // Called from the Review button's click handler, so the list trimming leaves the UI thread
        // and the result comes back through finishDialog.
        com.googlecode.androidannotations.api.BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    RevisionFlashcardActivity_.super.restartBatch(dialog);
                } catch (RuntimeException e) {
                    Log.e("RevisionFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    public void loadCards() {
        // Runs the due-card query off the UI thread. If it throws a RuntimeException, the
        // exception is logged and loadNextBatch is never called, so no start message or pager
        // appears.
        com.googlecode.androidannotations.api.BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    RevisionFlashcardActivity_.super.loadCards();
                } catch (RuntimeException e) {
                    Log.e("RevisionFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            // Keeps the context and an intent targeting RevisionFlashcardActivity_, the class that
            // binds the views.
            context_ = context;
            intent_ = new Intent(context, RevisionFlashcardActivity_.class);
        }

    }

}
