/*
 * Maps readable names to integer Android layout resource identifiers, some as raw literals and the
 * rest read from the generated R.layout class. Every field is a public static int that is not
 * final, so any code can reassign it at runtime, and none of them is a compile-time constant
 * usable as a switch case label.
 */
package com.melsavia.ifiszki;

// Layout resource identifiers.
public final class LayoutIds {
/**
 * layout001 through layout045 are raw literals that rise by exactly one per field, from 2130903040
 * here to 2130903084 at layout045. Extending this run means continuing that step by hand, because
 * nothing here checks these numbers against R.
 */
public static int layout001 = 2130903040;
public static int layout002 = 2130903041;
public static int layout003 = 2130903042;
public static int layout004 = 2130903043;
public static int layout005 = 2130903044;
public static int layout006 = 2130903045;
public static int layout007 = 2130903046;
public static int layout008 = 2130903047;
public static int layout009 = 2130903048;
public static int layout010 = 2130903049;
public static int layout011 = 2130903050;
public static int layout012 = 2130903051;
public static int layout013 = 2130903052;
public static int layout014 = 2130903053;
public static int layout015 = 2130903054;
public static int layout016 = 2130903055;
public static int layout017 = 2130903056;
public static int layout018 = 2130903057;
public static int layout019 = 2130903058;
public static int layout020 = 2130903059;
public static int layout021 = 2130903060;
public static int layout022 = 2130903061;
public static int layout023 = 2130903062;
public static int layout024 = 2130903063;
public static int layout025 = 2130903064;
public static int layout026 = 2130903065;
public static int layout027 = 2130903066;
public static int layout028 = 2130903067;
public static int layout029 = 2130903068;
public static int layout030 = 2130903069;
public static int layout031 = 2130903070;
public static int layout032 = 2130903071;
public static int layout033 = 2130903072;
public static int layout034 = 2130903073;
public static int layout035 = 2130903074;
public static int layout036 = 2130903075;
public static int layout037 = 2130903076;
public static int layout038 = 2130903077;
public static int layout039 = 2130903078;
public static int layout040 = 2130903079;
public static int layout041 = 2130903080;
public static int layout042 = 2130903081;
public static int layout043 = 2130903082;
public static int layout044 = 2130903083;
public static int layout045 = 2130903084;
/**
 * From here on each value is copied from R.layout when this class initialises, so it follows
 * whatever identifier the resource build assigns rather than a fixed literal.
 */
public static int toastLayout = R.layout.toast;
public static int activity_flashcard_manager = R.layout.activity_flashcard_manager;
public static int flashcardFavouriteItem = R.layout.flashcard_favourite_item;
public static int flashcardDetail = R.layout.flashcard_detail;
public static int instruction = R.layout.instruction;
public static int introPage = R.layout.intro_page;
public static int info = R.layout.info;
public static int preferences = R.layout.preferences;
public static int spinnerItem = R.layout.spinner_item;
public static int confirmDialog = R.layout.confirm_dialog;
public static int audioCourseChoice = R.layout.audio_course_choice;
public static int boxDialog = R.layout.box_dialog;
public static int categoryProgressItem = R.layout.category_progress_item;
public static int categorySpinnerItem = R.layout.category_spinner_item;
public static int flashcardFragment = R.layout.flashcard_fragment;
public static int flashcards = R.layout.flashcards;
public static int infoDialog = R.layout.info_dialog;
/**
 * learningFlashcard and, further down, testChoice both read R.layout.flashcards, the same resource
 * as the flashcards field, so all three fields hold one identical value.
 */
public static int learningFlashcard = R.layout.flashcards;
public static int learningProgress = R.layout.learning_progress;
public static int revisionDialog = R.layout.revision_dialog;
public static int testChoice = R.layout.flashcards;
public static int testFlashcards = R.layout.test_flashcards;
public static int testQuestionFragment = R.layout.test_question_fragment;
public static int testSummary = R.layout.test_summary;
public static int mainMenuEntry = R.layout.main_menu_item;
public static int productDetail = R.layout.product_detail;
public static int productItem = R.layout.product_item;
public static int unzipDialog = R.layout.unzip_dialog;
/**
 * A raw literal that is not part of the consecutive run above and is not derived from R, so it
 * does not follow resource changes.
 */
public static int layoutId = 2130968576;
}
