package com.melsavia.ifiszki.flashcard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.inject.Inject;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.util.DBManager;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * Klasa odpowiedzialna za dodawanie i edytowanie fiszki.
 */
public class FlashcardEditFragment extends RoboFragment {
    private static Logger log = LoggerFactory.getLogger(FlashcardEditFragment.class);

    @Inject
    DBManager dbManager;
    @InjectView(tag = "buttonCancel")
    private Button cancelButton;
    @InjectView(tag = "buttonAddFlashcard")
    private Button addButton;
    @InjectView(tag = "editTextAddWord")
    EditText wordInput;
    @InjectView(tag = "editTextAddTranslation")
    EditText translationInput;
    @InjectView(tag = "editTextAddSentence")
    EditText sentenceInput;
    @InjectView(tag = "editTextAddSentenceTranslation")
    EditText sentenceTranslationInput;

    /**
     * Set in onAttach by casting the activity. The host must implement FlashcardSavedListener or a
     * ClassCastException is thrown.
     */
    FlashcardSavedListener listener;
    String word;
    String translation;
    String sentence;
    String sentenceTranslation;
    /**
     * Atrybut decydujący o tym, czy operacja jest dodaniem fiszki, czy edycją istniejącej.
     */
    boolean editMode = false;
    /**
     * Set by the edit constructor, and from the arguments when re-created. It stays null when
     * adding a new card.
     */
    Flashcard flashcard;

    /**
     * Konstruktor bezparametrowy biblioteki androidowej.
     */
    public FlashcardEditFragment() {

    }

    /**
     * Konstruktor używany podczas przejścia w tryb edycji danej fiszki.
     * @param testFlashcard - fiszka do edycji.
     */
    public FlashcardEditFragment(Flashcard testFlashcard) {
        // The card also goes into the arguments. A recreated fragment goes through the
        // no-argument constructor and takes edit mode and the card back from them in onCreate.
        editMode = true;
        flashcard = testFlashcard;
        Bundle arguments = new Bundle();
        arguments.putSerializable("flashcard", testFlashcard);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            editMode = true;
            flashcard = (Flashcard) getArguments().getSerializable("flashcard");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.layout019, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (FlashcardSavedListener) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are wired here, after onCreateView, when the tagged views are available.
        cancelButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onFinished();
                    }
                });

        addButton.setOnClickListener(new SaveFlashcardClickListener(this));

        if (editMode) {
            // Edit mode prefills all four inputs from the existing card and relabels the add
            // button.
            wordInput.setText(flashcard.word);
            translationInput.setText(flashcard.translation);
            sentenceInput.setText(flashcard.sentence);
            sentenceTranslationInput.setText(flashcard.sentenceTranslation);
            addButton.setText(StringIds.resString85);
        }
    }

}
