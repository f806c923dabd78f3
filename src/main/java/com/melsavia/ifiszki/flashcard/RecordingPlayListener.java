/*
 * Click listener that plays one recording path through the player helper of the
 * FlashcardDetailFragment it was created for.
 */
package com.melsavia.ifiszki.flashcard;

import android.view.View;

final class RecordingPlayListener implements View.OnClickListener {
	
	final FlashcardDetailFragment fragment;
	private String recordingPath;

	RecordingPlayListener(FlashcardDetailFragment fragment, String recordingPath) {
		this.fragment = fragment;
		this.recordingPath = recordingPath;
	}

	@Override
	public final void onClick(View view) {
		fragment.playerHelper.play(recordingPath);
	}

}
