/*
 * Saves the edit fragment's input as a flashcard when its add button is clicked. Word and
 * translation must both be non-empty. A new Flashcard is then built with zeroed progress and empty
 * recordings. In edit mode it is sent as a text update under the existing id; otherwise it is
 * added. After a save attempt, the fragment's listener is told the edit has finished, and then a
 * toast reports the outcome. The host activity must be a FlashcardManagerActivity, since onClick
 * casts to it.
 */
package com.melsavia.ifiszki.flashcard;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.activity.flashcardmanager.FlashcardManagerActivity;
import com.melsavia.ifiszki.entity.Flashcard;

final class SaveFlashcardClickListener implements View.OnClickListener {
    final FlashcardEditFragment fragment;

    SaveFlashcardClickListener(FlashcardEditFragment flashcardEditFragment) {
        fragment = flashcardEditFragment;
    }

    @Override
    public final void onClick(View v) {

        // Copied into the fragment's fields before validation, so those fields hold the latest
        // input even when the save is refused.
        fragment.word = fragment.wordInput.getText().toString();
        fragment.translation = fragment.translationInput.getText().toString();
        fragment.sentence = fragment.sentenceInput.getText().toString();
        fragment.sentenceTranslation = fragment.sentenceTranslationInput.getText().toString();

        boolean error = false;
        // Only word and translation are checked. When either is empty, a message is
        // shown and nothing is saved.
        if (StringUtils.isEmpty(fragment.word) || StringUtils.isEmpty(fragment.translation)) {
            ((FlashcardManagerActivity) fragment.getActivity()).showToast(fragment.getActivity(), StringIds.resString87);
            error = true;
        }

        if (!error) {
            Flashcard flashcard = new Flashcard();
            flashcard.word = fragment.word;
            flashcard.translation = fragment.translation;
            flashcard.sentence = fragment.sentence;
            flashcard.sentenceTranslation = fragment.sentenceTranslation;
            // These defaults are set in both modes; in edit mode, the copied id is what ties this
            // new object to the existing card.
            flashcard.isFavourite = false;
            flashcard.currentBox = 0;
            flashcard.reviewCount = 0;
            flashcard.wordRecording = "";
            flashcard.translationRecording = "";
            flashcard.sentenceRecording = "";
            flashcard.sentenceTranslationRecording = "";
            if (fragment.editMode)
                flashcard.id = fragment.flashcard.id;

            // Starts as true, so an update always shows the success toast; only the result of
            // addFlashcard can make it false.
            boolean added = true;
            if (fragment.editMode) {
                fragment.dbManager.updateFlashcardText(flashcard);
            } else {
                added = fragment.dbManager.addFlashcard(flashcard);
            }
            // Called before either toast, whichever way the save turned out.
            fragment.listener.onFinished();

            if (!added) {
                // The failure message uses a custom layout whose second text line is hidden.
                Context context = fragment.getActivity();
                View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(LayoutIds.layout008, null);
                TextView messageText = (TextView) toastView.findViewById(ResourceIds.resource255);
                TextView secondText = (TextView) toastView.findViewById(ResourceIds.resource224);
                messageText.setText(StringIds.resString229);
                secondText.setVisibility(View.INVISIBLE);
                Toast toast = new Toast(context);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastView);
                toast.show();
            } else {
                ((FlashcardManagerActivity) fragment.getActivity()).showToast(fragment.getActivity(), StringIds.resString237);
            }
        }
    }

}
