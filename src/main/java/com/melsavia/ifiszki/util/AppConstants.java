/*
 * Holds values shared across the app: preference key strings, a few numeric values, and one
 * mutable static id. Fields other than the first three and TRACK_GAP_MS are non-final statics, so
 * any code can reassign them, and every reader sees the change.
 */
package com.melsavia.ifiszki.util;

public final class AppConstants {

    public static final Integer MAX_ITEMS = 500;
    public static final Long DEMO_ID = 666L;
    public static final Long NO_ID = -2L;
    /**
     * Mutable state shared by all callers through the class. It starts at 0 and is changed only by
     * assignments made outside this class.
     */
    public static Long currentPackageId = 0L;
    public static String LEARNING_ORDER_KEY = "learningOrder";
    public static String REVISION_ORDER_KEY = "revisionOrder";
    public static String REVISION_ORDER_AUDIO_KEY = "revisionOrderForAudioCourse";
    public static String MANAGER_COURSE_ORDER_KEY = "managerCourseOrder";
    public static String AUDIO_COURSE_ORDER_KEY = "audioCourseCourseOrderForAudioCourse";
    public static String LEARNING_PARAM_KEY = "learningParam";
    public static String IS_5_BOX_REVIEWED_KEY = "is5BoxReviewed";
    public static String WORD_AUTOPLAY_KEY = "wordAutoplay";
    public static String TRANSLATION_AUTOPLAY_KEY = "translationAutoplay";
    public static String SENTENCE_AUTOPLAY_KEY = "sentenceAutoplay";
    public static String SENTENCE_AUTOPLAY_AUDIO_KEY = "sentenceAutoplayForAudioCourse";
    public static String DOUBLE_PLAY_AUDIO_KEY = "doublePlayForAudioCourse";
    public static String TEST_ORDER_KEY = "testOrder";
    public static String TEST_LIMIT_KEY = "testLimit";
    public static String REVISION_LIMIT_KEY = "revisionLimit";
    public static String ALL_FLASHCARDS_IN_TEST_KEY = "allFlashcardsInTest";
    public static String TEST_AUTOPLAY_KEY = "testAutoplay";
    public static String RECORD_ORDER_KEY = "recordOrderKey";
    /**
     * TrackCompletionListener reads this key from the default shared preferences as an int, using
     * 0 when nothing is stored.
     */
    public static String INTERVAL_TIME_KEY = "intervalTimeKey";
    public static String INTERVAL_TIME_AUDIO_KEY = "intervalTimeKeyForAudioCourse";
    public static String IAB_TABLE_INITIALIZED_KEY = "inAppBillingTableInitialized";
    public static String APP_INSTALLED_FROM_PLAY_KEY = "isAppInstalledFromGooglePlay";
    public static String APP_INSTALLED_FROM_PLAY_FIX_KEY = "isAppInstalledFromGooglePlayFixApplied";
    public static String NOT_FROM_PLAY_KEY = "notFromGooglePlay";
    public static String USER_EMAIL_KEY = "userEmail";
    public static String WEB_PAGE_KEY = "webPage";
    public static String ACTIVITY_TITLE_KEY = "activityTitle";
    /**
     * Base gap in milliseconds between tracks. The delay is (stored interval + 1) times this
     * value, so a stored 0 gives 2000 ms and a stored 2 gives 6000 ms.
     */
    public static int TRACK_GAP_MS = 2000;
    public static String SENTENCE_TRANSLATION_AUTOPLAY_KEY = "sentenceTranslationAutoplay";

}
