package com.melsavia.ifiszki.activity.flashcard;

import android.content.Context;
import android.content.Intent;

public class TestFlashcardActivity_$IntentBuilder_
{
  private Context context_;
  private final Intent intent_;

  /**
   * The intent targets the generated subclass, not TestFlashcardActivity.
   */
  public TestFlashcardActivity_$IntentBuilder_(Context context)
  {
    this.context_ = context;
    this.intent_ = new Intent(context, TestFlashcardActivity_.class);
  }
}
