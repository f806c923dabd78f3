/*
 * Opens a translucent, untitled dialog with five buttons, one per box, each handled by its own
 * SetBox listener, which saves the chosen box for the fragment's flashcard and closes the dialog.
 */
package com.melsavia.ifiszki.flashcard;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.StringIds;

final class BoxClickListener implements android.view.View.OnClickListener {

	BoxClickListener(AbstractFlashcardFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
        final Dialog dialog = new Dialog(fragment.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Removing the dim flag keeps the card behind the dialog at full brightness.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(LayoutIds.boxDialog);
		TextView content = (TextView) dialog.findViewById(ResourceIds.boxDialogText);
		String message = fragment.getString(StringIds.boxDialogMessage);

		content.setText(message);
		// Each listener receives the dialog so it can dismiss it once the box is saved.
		final Button box1 = (Button) dialog.findViewById(ResourceIds.boxButton1);
		box1.setOnClickListener(new SetBoxOneListener(fragment, dialog));
        final Button box2 = (Button) dialog.findViewById(ResourceIds.boxButton2);
		box2.setOnClickListener(new SetBoxTwoListener(fragment, dialog));
        final Button box3 = (Button) dialog.findViewById(ResourceIds.boxButton3);
		box3.setOnClickListener(new SetBoxThreeListener(fragment, dialog));
        final Button box4 = (Button) dialog.findViewById(ResourceIds.boxButton4);
		box4.setOnClickListener(new SetBoxFourListener(fragment, dialog));
        final Button box5 = (Button) dialog.findViewById(ResourceIds.boxButton5);
		box5.setOnClickListener(new SetBoxFiveListener(fragment, dialog));
        dialog.show();
	}

	 /**
	  * Fragment whose flashcard, badge text and pager entry the box listeners update.
	  */
	 final AbstractFlashcardFragment fragment;
}
