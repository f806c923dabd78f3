/*
 * Background task whose work step does nothing and yields null; afterwards, on the UI thread, it
 * only asks the main screen to refresh its flashcard count.
 */
package com.melsavia.ifiszki.activity.main;

import android.os.AsyncTask;

final class StartupTask extends AsyncTask {
   final MainScreenActivity activity;

   private StartupTask(MainScreenActivity activity) {
      this.activity = activity;
   }

   StartupTask(MainScreenActivity activity, byte b) {
      this(activity);
   }

   @Override
   protected final Object doInBackground(Object ... params) {
      return null;
   }

   @Override
   protected final void onPostExecute(Object result) {
      String text = (String)result;
      super.onPostExecute(text);
      this.activity.refreshFlashcardCount();
   }
}
