/*
 * Supplies SplashActivity's view fields and thread switching by overriding its hooks. Each
 * setContentView overload calls the parent and then looks up the three views by id.
 * runSplashSequence and updateProgress wrap the parent's versions in runnables. The parent's sleep
 * and database work therefore stay off the UI thread, while progress bar changes still reach it.
 */
package com.melsavia.ifiszki.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.melsavia.ifiszki.ResourceIds;

/**
 * Binds the views after every setContentView overload. It moves runSplashSequence onto the BackgroundExecutor
 * runnable and updateProgress onto the UI thread.
 */
public final class SplashActivity_
    extends SplashActivity
{


    /**
     * The activity instance is created on the main thread, so this no-argument Handler posts to
     * the main looper.
     */
    private Handler uiHandler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run after the layout is set; otherwise findViewById returns null for these ids.
     */
    private void bindViews() {
        progressBar = ((ProgressBar) findViewById(ResourceIds.resource141));
        messageView = ((TextView) findViewById(ResourceIds.resource017));
        logoView = ((ImageView) findViewById(ResourceIds.resource219));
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

    // progress updates are posted to the UI thread
    @Override
    public final void updateProgress(final int progress) {
        // Each call queues one runnable, and the updates run in posting order, so 0, 50 and then
        // 100 appear in sequence. A RuntimeException from the parent is logged, and only that
        // update is lost.
        uiHandler.post(new Runnable() {


            @Override
            public final void run() {
                try {
                    SplashActivity_.super.updateProgress(progress);
                } catch (RuntimeException e) {
                    Log.e("SplashActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    // the splash sequence runs on a background thread
    @Override
    public final void runSplashSequence() {
        // If the parent sequence throws a RuntimeException, it is logged here, and the remaining
        // steps do not run, including starting the main screen.
        BackgroundExecutor.execute(new Runnable() {


            @Override
            public final void run() {
                try {
                    SplashActivity_.super.runSplashSequence();
                } catch (RuntimeException e) {
                    Log.e("SplashActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    /**
     * Holds a context and an intent aimed at SplashActivity_.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            super();
            context_ = context;
            intent_ = new Intent(context, SplashActivity_.class);
        }

    }

}
