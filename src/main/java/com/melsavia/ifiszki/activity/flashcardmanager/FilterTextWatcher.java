/*
 * Text watcher that asks the activity to re-filter its flashcard list after every edit to the
 * watched field. The two callbacks around each edit are left empty.
 */
package com.melsavia.ifiszki.activity.flashcardmanager;

import android.text.Editable;
import android.text.TextWatcher;

final class FilterTextWatcher implements TextWatcher {

    final FlashcardManagerActivity activity;

    private FilterTextWatcher(final FlashcardManagerActivity activity) {
        this.activity = activity;
    }

    FilterTextWatcher(final FlashcardManagerActivity activity, final byte ignored) {
        this(activity);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The changed text is not passed on, so whatever applyTextFilter filters by comes from the
        // activity's own state. This runs once per edit, including each typed character.
        activity.applyTextFilter();
    }

    @Override
    public final void afterTextChanged(Editable s) {}

}
