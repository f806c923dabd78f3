package com.melsavia.ifiszki.activity.main;

/**
 * A task whose only effect is dismissing purchaseDialog.
 */
final class MainScreenActivity$9
  implements Runnable
{
  final MainScreenActivity activity;

  MainScreenActivity$9(MainScreenActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.purchaseDialog.dismiss();
  }
}
