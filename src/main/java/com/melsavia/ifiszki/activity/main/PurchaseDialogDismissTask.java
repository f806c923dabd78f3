/*
 * Runnable that dismisses the activity's purchase dialog, so the dismissal can be posted to run
 * later.
 */
package com.melsavia.ifiszki.activity.main;

final class PurchaseDialogDismissTask
  implements Runnable
{
  final MainScreenActivity activity;

  PurchaseDialogDismissTask(MainScreenActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.purchaseDialog.dismiss();
  }
}
