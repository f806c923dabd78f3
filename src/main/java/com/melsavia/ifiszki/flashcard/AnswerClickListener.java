/*
 * Handles a tap on one of a question fragment's answer buttons by reading and writing that
 * fragment's package-visible state directly. The first tap records the choice, highlights the
 * result, reports whether it was correct and schedules a move to the next page; later taps can
 * only replay the correct answer's recording.
 */
package com.melsavia.ifiszki.flashcard;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melsavia.ifiszki.activity.flashcard.TestFlashcardActivity;

final class AnswerClickListener implements View.OnClickListener {

    private int answerIndex;

    final FlashcardQuestionFragment fragment;

    public AnswerClickListener(FlashcardQuestionFragment fragment, int answerIndex) {
        this.fragment = fragment;
        this.answerIndex = answerIndex;
    }

    @Override
    public final void onClick(View v) {
        // Only the first pick counts: once answered is set, selectedAnswer stays fixed, so tapping
        // another button later cannot change the result.
        if (!fragment.answered) {
            fragment.selectedAnswer = answerIndex;
        }

        // Plays on the first tap when autoplay is on, or on any later tap if the first pick was
        // correct.
        if ((fragment.autoPlay && !fragment.wasSelected)
                || (fragment.wasSelected && fragment.selectedAnswer == fragment.correctIndex)) {
            FlashcardQuestionFragment.log.debug("Starting playback for answer no: {}", fragment.selectedAnswer);
            fragment.playAnswer();
        }

        if (!fragment.wasSelected && !fragment.answered) {
            fragment.highlightAnswers();
            fragment.answered = true;

            fragment.listener.onCardAnswered(fragment.selectedAnswer == fragment.correctIndex);

            // After 1500 ms the pager advances by one, but only if this page is still the one the
            // user sees.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (fragment.getUserVisibleHint()) {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity instanceof TestFlashcardActivity) {
                            TestFlashcardActivity activity1 = (TestFlashcardActivity) activity;
                            activity1.getViewPager().setCurrentItem(activity1.getViewPager().getCurrentItem() + 1);
                        }
                    }
                }
            }, 1500);
        }
        fragment.wasSelected = true;
    }

}
