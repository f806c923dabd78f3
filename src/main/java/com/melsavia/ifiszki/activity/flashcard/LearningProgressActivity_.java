/*
 * Runs LearningProgressActivity with its view fields bound and its two work methods moved across
 * threads. Each setContentView overload calls bindViews after the layout is in place, and
 * bindViews stores every widget, looked up by resource id, in the inherited fields. loadCounts
 * runs its database queries on a background executor. The updateViews call that ends loadCounts
 * lands in this class's override, which posts the real update to a Handler, so the views are only
 * touched on the thread that created the activity.
 */
package com.melsavia.ifiszki.activity.flashcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsavia.ifiszki.ResourceIds;

public final class LearningProgressActivity_
    extends LearningProgressActivity
{

    /**
     * It is created while the activity is constructed, so it posts to that thread's looper, which
     * for an Activity is the main thread.
     */
    private Handler handler_ = new Handler();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after super means findViewById searches the new layout; before it, every lookup
        // would return null.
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
        masteredCountView = ((TextView) findViewById(ResourceIds.masteredCountText));
        level3CountView = ((TextView) findViewById(ResourceIds.level3CountText));
        level1CountView = ((TextView) findViewById(ResourceIds.level1CountText));
        learnedProgressBar = ((ProgressBar) findViewById(ResourceIds.learnedProgress));
        level4CountView = ((TextView) findViewById(ResourceIds.level4CountText));
        masteredProgressBar = ((ProgressBar) findViewById(ResourceIds.masteredProgress));
        subtitleView = ((TextView) findViewById(ResourceIds.subtitleText));
        titleView = ((TextView) findViewById(ResourceIds.titleText));
        level5CountView = ((TextView) findViewById(ResourceIds.level5CountText));
        closeButton = ((Button) findViewById(ResourceIds.closeButton));
        level2CountView = ((TextView) findViewById(ResourceIds.level2CountText));
        learnedCountView = ((TextView) findViewById(ResourceIds.learnedCountText));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions below 5, a first back press (not a repeat) is turned into an
        // onBackPressed call. The event is still passed to super afterwards in every case.
        if (com.googlecode.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void updateViews() {
        handler_.post(new Runnable() {


            public void run() {
                // A RuntimeException inside the posted task is logged and dropped, so the views
                // keep their previous text instead of the app crashing.
                try {
                    LearningProgressActivity_.super.updateViews();
                } catch (RuntimeException e) {
                    Log.e("LearningProgressActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    public void loadCounts() {
        com.googlecode.androidannotations.api.BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    // A RuntimeException from the queries is only logged. In that case updateViews
                    // is never reached and the counts are never shown.
                    LearningProgressActivity_.super.loadCounts();
                } catch (RuntimeException e) {
                    Log.e("LearningProgressActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        /**
         * Stores the context and builds an intent whose target is LearningProgressActivity_, so
         * starting that intent opens the subclass that binds the views.
         */
        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, LearningProgressActivity_.class);
        }

    }

}
