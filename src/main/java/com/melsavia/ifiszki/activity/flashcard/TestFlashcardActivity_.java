package com.melsavia.ifiszki.activity.flashcard;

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
 * and runs refreshCards and startTest through a runnable instead of directly.
 */
public final class TestFlashcardActivity_
  extends TestFlashcardActivity
{
  private Handler handler = new Handler();

  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  /**
   * The view fields stay null until one of the setContentView overloads has run.
   */
  private void bindViews()
  {
    this.titleView = ((TextView)findViewById(ResourceIds.test_title_view));
    this.buttonLayout = ((LinearLayout)findViewById(ResourceIds.test_button_layout));
    this.subtitleView = ((TextView)findViewById(ResourceIds.test_subtitle_view));
    this.backButton = ((Button)findViewById(ResourceIds.test_back_button));
    this.statusView = ((TextView)findViewById(ResourceIds.test_status_view));
    this.infoView = ((TextView)findViewById(ResourceIds.test_info_view));
    this.leftButton = ((Button)findViewById(ResourceIds.test_left_button));
    this.rightButton = ((Button)findViewById(ResourceIds.test_right_button));
    this.modeSpinner = ((Spinner)findViewById(ResourceIds.test_mode_spinner));
    this.pageCounter = ((TextView)findViewById(ResourceIds.test_page_counter));
  }

  /**
   * Every overload rebinds, so the fields always match the view tree that was set last.
   */
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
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
    if ((com.b.a.a.b.a() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    // The event still reaches super, even after onBackPressed was called above.
    return super.onKeyDown(keyCode, event);
  }

  public final void refreshCards()
  {
    // Posting defers the work. The caller returns before the superclass refreshCards runs, on the
    // thread that created the handler.
    this.handler.post(new Runnable()
    {
      public final void run()
      {
        // A RuntimeException from the superclass is only logged and never reaches the caller.
        try
        {
          TestFlashcardActivity_.super.refreshCards();
        }
        catch (RuntimeException e)
        {
          Log.e("TestFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    });
  }

  /**
   * The array reference is captured, so the runnable reads whatever the caller has put in it by
   * the time it runs.
   */
  public final void startTest(final boolean[] checkedFlashcards)
  {
    com.b.a.a.a_2.a(new Runnable()
    {
      public final void run()
      {
        try
        {
          TestFlashcardActivity_.super.startTest(checkedFlashcards);
        }
        catch (RuntimeException e)
        {
          Log.e("TestFlashcardActivity_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    });
  }
}
