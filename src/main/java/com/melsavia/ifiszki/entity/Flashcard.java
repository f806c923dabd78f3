/*
 * Maps the FLASHCARD table: one word with its translation, an optional example sentence and four
 * recording fields, plus the review state that the learning schedule uses. Each card refers to its
 * Category as a foreign object stored in category_id, while the package is kept as a plain number
 * in package_id. DBHelper's version 5 upgrade derives the per-category counts from currentBox.
 */
package com.melsavia.ifiszki.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.melsavia.ifiszki.dao.DefaultFlashcardDAO;

import java.util.Date;

@DatabaseTable(daoClass = DefaultFlashcardDAO.class, tableName = "FLASHCARD")
public class Flashcard extends BaseEntity {

    public static final String COL_CATEGORY_ID = "category_id";
    /**
     * Differs from Category's package column name, flashcard_package_id, so raw queries must use
     * the right one for each table.
     */
    public static final String COL_PACKAGE_ID = "package_id";
    public static final String COL_WORD_RECORDING = "wordRecording";

    @DatabaseField(canBeNull = false)
    public String word;

    /**
     * The upgrade queries count box 5 as known and boxes 1 to 5 as in learning. A null or any
     * other value falls in neither count.
     */
    @DatabaseField
    public Integer currentBox;

    @DatabaseField
    public Date firstReview;

    @DatabaseField
    public Date nextReview;

    @DatabaseField
    public Date lastReview;

    @DatabaseField
    public Integer reviewCount;

    /**
     * Kept as a bare id rather than a foreign object, so no join or refresh is needed to read it.
     */
    @DatabaseField(canBeNull = false, columnName = COL_PACKAGE_ID)
    public Long packageId;

    @DatabaseField(canBeNull = false)
    public String translation;

    @DatabaseField
    public String sentence;

    @DatabaseField
    public String sentenceTranslation;

    @DatabaseField(columnName = COL_WORD_RECORDING)
    public String wordRecording;

    @DatabaseField
    public String translationRecording;

    @DatabaseField
    public String sentenceRecording;

    @DatabaseField
    public String sentenceTranslationRecording;

    /**
     * Stores CATEGORY.id, not CATEGORY.category_id; the version 5 upgrade joins on exactly that
     * pair.
     */
    @DatabaseField(canBeNull = false, columnName = COL_CATEGORY_ID, foreign = true)
    public Category category;

    @DatabaseField
    public Boolean isFavourite;

    @Override
    public String toString() {
        return "Flashcard{" +
                ", word='" + word + '\'' +
                ", currentBox=" + currentBox +
                ", firstReview=" + firstReview +
                ", nextReview=" + nextReview +
                ", lastReview=" + lastReview +
                ", reviewCount=" + reviewCount +
                ", packageId=" + packageId +
                ", translation='" + translation + '\'' +
                ", sentence='" + sentence + '\'' +
                ", sentenceTranslation='" + sentenceTranslation + '\'' +
                ", wordRecording='" + wordRecording + '\'' +
                ", translationRecording='" + translationRecording + '\'' +
                ", sentenceRecording='" + sentenceRecording + '\'' +
                ", sentenceTranslationRecording='" + sentenceTranslationRecording + '\'' +
                ", isFavourite=" + isFavourite +
                '}';
    }
}
