/*
 * Untitled, undimmed dialog showing unzip progress as a bar plus a message line and a detail line.
 * Its views are looked up in onCreate, so the three setters work only after the dialog has been
 * created, which happens when it is first shown. Cancelling it, for example with the back key,
 * only sets the activity's cancelled flag; the dialog itself stops no work.
 */
package com.melsavia.ifiszki.activity.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ResourceIds;

final class UnzipProgressDialog extends Dialog {
   final MainScreenActivity activity;
   private TextView detailText;
   private TextView messageText;
   private ProgressBar progressBar;

   public UnzipProgressDialog(MainScreenActivity activity, Context context) {
      super(context, 16973839);
      this.activity = activity;
      // Window features must be requested before content is set, which happens later in onCreate.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
   }

   @Override
   protected final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(LayoutIds.unzipDialog);
      ProgressBar bar = (ProgressBar)this.findViewById(ResourceIds.unzipProgress);
      this.progressBar = bar;
      TextView message = (TextView)this.findViewById(ResourceIds.unzipMessage);
      this.messageText = message;
      TextView detail = (TextView)this.findViewById(ResourceIds.unzipDetail);
      this.detailText = detail;
      // Both lines start blank until the first setMessage or setDetailText call.
      this.messageText.setText("");
      this.detailText.setText("");
      UnzipProgressDialog.OnCancelListener cancelListener = new UnzipProgressDialog.OnCancelListener() {
         @Override
         public final void onCancel(DialogInterface dialog) {
            UnzipProgressDialog.this.activity.cancelled = true;
         }
      };
      this.setOnCancelListener(cancelListener);
   }

   public final void setDetailText(String text) {
      this.detailText.setText(text);
   }

   public final void setMessage(String text) {
      this.messageText.setText(text);
   }

   public final void setProgress(int progress) {
      this.progressBar.setProgress(progress);
   }
}
