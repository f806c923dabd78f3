/*
 * Subclass of TestFlashcardActivity that fills its view fields and moves two calls off the
 * caller's path. View fields stay null until a setContentView overload runs, since binding happens
 * only there. setupQuiz is posted to a handler and loadFlashcards runs on BackgroundExecutor. Both
 * return at once, and a RuntimeException from either is logged, not passed to the caller.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsavia.ifiszki.ResourceIds;

/**
 * Generated subclass of TestFlashcardActivity. It binds the view fields after every setContentView
 * and runs setupQuiz and loadFlashcards through a runnable instead of directly.
 */
public final class TestFlashcardActivity_
  extends TestFlashcardActivity
{
  /**
   * Created with the activity, so it posts to the looper of the thread that constructs the
   * activity.
   */
  private Handler handler = new Handler();

  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  /**
   * Looks up each field by id in the current content view; an id missing from the layout leaves
   * its field null.
   */
  private void bindViews()
  {
    this.titleView = ((TextView)findViewById(ResourceIds.test_title_view));
    this.buttonLayout = ((LinearLayout)findViewById(ResourceIds.test_button_layout));
    this.categoryNameView = ((TextView)findViewById(ResourceIds.test_subtitle_view));
    this.btnClose = ((Button)findViewById(ResourceIds.test_back_button));
    this.categoryHeader = ((TextView)findViewById(ResourceIds.test_status_view));
    this.infoView = ((TextView)findViewById(ResourceIds.test_info_view));
    this.buttonPrev = ((Button)findViewById(ResourceIds.test_left_button));
    this.buttonNext = ((Button)findViewById(ResourceIds.test_right_button));
    this.spinnerFlashcardNumber = ((Spinner)findViewById(ResourceIds.test_mode_spinner));
    this.progressText = ((TextView)findViewById(ResourceIds.test_page_counter));
  }

  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Binding after super makes the lookups search the layout just set.
    bindViews();
  }

  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    bindViews();
  }

  public final void setContentView(View view)
  {
    super.setContentView(view);
    bindViews();
  }

  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below SDK level 5 the back key is not routed to onBackPressed() by the platform
    if ((com.googlecode.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    // The event is passed to the superclass in every case, including after onBackPressed has run.
    return super.onKeyDown(keyCode, event);
  }

  public final void setupQuiz()
  {
    // Posting defers the work. The caller returns before the superclass setupQuiz runs, on the
    // thread that created the handler.
    this.handler.post(new Runnable()
    {
      public final void run()
      {
        try
        {
          TestFlashcardActivity_.super.setupQuiz();
        }
        catch (RuntimeException e)
        {
          Log.e("TestFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    });
  }

  /**
   * The superclass work runs on a background thread, so any view changes it makes must be sent to
   * the UI thread. The array is captured by reference, so changes the caller makes before the task
   * runs are seen.
   */
  public final void loadFlashcards(final boolean[] selectedCategories)
  {
    com.googlecode.androidannotations.api.BackgroundExecutor.execute(new Runnable()
    {
      public final void run()
      {
        try
        {
          TestFlashcardActivity_.super.loadFlashcards(selectedCategories);
        }
        catch (RuntimeException e)
        {
          Log.e("TestFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    });
  }

  /**
   * Builds an Intent that targets TestFlashcardActivity_ from the given context.
   */
  public static class IntentBuilder_
  {
    private Context context_;
    private final Intent intent_;

    public IntentBuilder_(Context context)
    {
      this.context_ = context;
      this.intent_ = new Intent(context, TestFlashcardActivity_.class);
    }
  }
}
