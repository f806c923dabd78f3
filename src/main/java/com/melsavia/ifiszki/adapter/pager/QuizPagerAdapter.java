/*
 * Builds multiple-choice quiz pages lazily. The card list is shuffled in place once, and each
 * page's fragment is built on first request and cached in quizFragments by position. For a page,
 * candidate distractors are searched by translation length and word fragments, then filtered so no
 * word or translation repeats. Random cards from the list top the set up to at least four, and
 * after a shuffle the first four go to the fragment together with a random correct slot from 0 to
 * 3.
 */
package com.melsavia.ifiszki.adapter.pager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.flashcard.FlashcardQuestionFragment;
import com.melsavia.ifiszki.util.DBManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class QuizPagerAdapter extends FlashcardPagerAdapter {

    private static final Logger log = LoggerFactory.getLogger(QuizPagerAdapter.class);
    /**
     * getCount returns this value, not the list size.
     */
    private int pageCount;
    List<FlashcardQuestionFragment> quizFragments = new ArrayList<FlashcardQuestionFragment>();
    private DBManager dbManager;
    private Random random;
    private List<Flashcard> flashcards2;
    private int flashcardCount;

    public QuizPagerAdapter(FragmentManager fm, int pageCount, List<Flashcard> flashcards,
            boolean reversed, DBManager dbManager) {
        super (fm, pageCount, flashcards, reversed);
        this.pageCount = pageCount;
        this.dbManager = dbManager;
        // This is the same list object as the base class field, so the shuffle below reorders
        // both, and the caller's list too.
        this.flashcards2 = flashcards;

        Collections.shuffle(flashcards);
        random = new Random();
        // Taken at construction time as the upper bound for random distractor picks.
        flashcardCount = flashcards.size();

    }
    @Override
    public int getCount() {

        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        try {

            // An IndexOutOfBoundsException here means the page has not been built yet.
            fragment = quizFragments.get(position);

        } catch (IndexOutOfBoundsException e) {

            // if there is no fragment yet, we have to build flashcards for
            // fragment on position specified, and first for the positions before it
            for (int earlier = quizFragments.size(); earlier < position; earlier++) {
                getItem(earlier);
            }
            // position must be below the card list size, even if the page count is larger.
            Flashcard flashcard = flashcards2.get(position);
            Flashcard distractor1 = null;
            Flashcard distractor2 = null;
            Flashcard distractor3 = null;
            Flashcard distractor4 = null;

            // Let L be the trimmed translation length and k = L/4*3 in integer division. When k >
            // 4 (L of 8 or more), the first 3 and last 4 characters are kept; otherwise the first
            // and last k are kept. For "apple", L = 5 and k = 3, giving "app" and "ple"; for
            // "elephant", k = 6, giving "ele" and "hant".
            String middleWord = flashcard.translation.trim();
            int middleWordLen = middleWord.length();
            String beginning = middleWordLen / 4 * 3 > 4 ? middleWord.substring(0, 3)
                    : middleWord.substring(0, middleWordLen / 4 * 3);
            String end = middleWordLen / 4 * 3 > 4 ? middleWord.substring(middleWordLen - 4,
                    middleWordLen) : middleWord.substring(middleWordLen - middleWordLen / 4 * 3,
                    middleWordLen);

            // The second pair uses q = L/4: when L is 12 or more it keeps 2 characters at each
            // end, otherwise q of them. For "apple" this gives "a" and "e".
            String beginning2 = middleWordLen / 4 > 2 ? middleWord.substring(0, 2)
                    : middleWord.substring(0, middleWordLen / 4);
            String end2 = middleWordLen / 4 > 2 ? middleWord.substring(middleWordLen - 2,
                    middleWordLen) : middleWord.substring(middleWordLen - middleWordLen / 4,
                    middleWordLen);

            // We are looking for words within the length range +- 2 letter from the correct answer
            List<Flashcard> relevant = dbManager.searchFlashcardsByTranslation(middleWordLen - 2,
                    middleWordLen + 2, beginning, end, beginning2, end2);

            // Filter so no dupes will appear in the fragments
            List<Flashcard> rfi = new ArrayList<Flashcard>();
            outer: for (Flashcard r : relevant) {

                // Not current or those which have the same name
                if (!r.translation.trim().equals(flashcard.translation.trim())
                        && !r.word.trim().equals(flashcard.word.trim())) {
                    // skip it if an already selected one has the same word or translation
                    if (!rfi.isEmpty()) {
                        for (Flashcard x : rfi) {
                            if (x.word.trim().equals(r.word.trim())
                                    || x.translation.trim().equals(r.translation.trim())) {
                                continue outer;
                            }
                        }
                    }
                    // rfi can grow past four here; the shuffle below decides which four are used.
                    rfi.add(r);

                }
            }

            // For example, if 1 usable distractor was found, the deficiency is 3 and three random
            // picks must be accepted.
            int deficiency = 4 - rfi.size();
            if (deficiency > 0) {

                // Top up with random flashcards when too few distractors were found
                candidates: for (int t = 0; t < deficiency; t++) {

                    // Picks from the whole list, which includes the current card; a pick that is
                    // rejected is retried.
                    int ran = random.nextInt(flashcardCount);

                    Flashcard r = getFlashcard(ran);
                    // not current
                    if (flashcard.translation.trim().equals(r.translation.trim())
                            || r.word.trim().equals(flashcard.word.trim())) {
                        // Decrementing t repeats this iteration. The list therefore needs at least
                        // four cards that differ from this one and from each other in word and
                        // translation, because retries have no limit.
                        t--;
                        continue;
                    }
                    for (Flashcard x : rfi) {
                        if (x.translation.trim().equals(r.translation.trim())
                                || x.word.trim().equals(r.word.trim())) {
                            t--;
                            continue candidates;
                        }
                    }
                    rfi.add(r);

                }

            }

            // When more than four candidates exist, the shuffle picks a random four and also
            // varies their order.
            Collections.shuffle(rfi);
            // A random index from 0 to 3, handed to the fragment along with the card and the four
            // distractors.
            int correct = random.nextInt(4);

            distractor1 = rfi.get(0);
            distractor2 = rfi.get(1);
            distractor3 = rfi.get(2);
            distractor4 = rfi.get(3);

            // The pages before position were built above, so position is the list size here.
            quizFragments.add(
                    position,
                    new FlashcardQuestionFragment(correct, flashcard, distractor1, distractor2,
                            distractor3, distractor4, position, isReversed()));
            fragment = quizFragments.get(position);

        }

        return fragment;
    }
}
