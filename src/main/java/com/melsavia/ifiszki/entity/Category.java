/*
 * Maps the CATEGORY table through ORMLite, with DefaultCategoryDAO as its DAO. Each row belongs to
 * a flashcard package through flashcard_package_id and keeps running counts of its flashcards.
 * DBHelper's version 5 upgrade rebuilds those counts from FLASHCARD, and Flashcard rows point back
 * here through their own foreign column.
 */
package com.melsavia.ifiszki.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.melsavia.ifiszki.dao.DefaultCategoryDAO;

@DatabaseTable(daoClass = DefaultCategoryDAO.class, tableName = "CATEGORY")
public class Category extends BaseEntity {

    public static final String COL_CATEGORY_ID = "category_id";
    public static final String COL_PACKAGE_ID = "flashcard_package_id";

    /**
     * A number separate from the id column that the upgrade queries join on. Flashcard's
     * category_id holds CATEGORY.id, while this column is what the upgrades compare with
     * AppConstants.NO_ID and DEMO_ID.
     */
    @DatabaseField(canBeNull = false, columnName = COL_CATEGORY_ID)
    public Long categoryId;

    @DatabaseField(canBeNull = false)
    public String categoryName;

    @DatabaseField(canBeNull = false)
    public Long flashcardCount;

    /**
     * Number of flashcards whose currentBox is 5, the rule the version 5 upgrade uses to rebuild
     * it.
     */
    @DatabaseField(canBeNull = false)
    public Long flashcardKnownCount;

    /**
     * Counts boxes 1 through 5, so known cards are counted here too.
     */
    @DatabaseField(canBeNull = false)
    public Long flashcardInLearningCount;

    @DatabaseField(columnName = COL_PACKAGE_ID, foreign = true)
    public FlashcardPackage flashcardPackage;

    /**
     * The version 8 upgrade inserts -1 here when it adds a category.
     */
    @DatabaseField(canBeNull = true)
    public int lastTestScore;

    @Override
    public String toString() {
        return "Category{" +
                "categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", flashcardCount=" + flashcardCount +
                ", flashcardKnownCount=" + flashcardKnownCount +
                ", flashcardInLearningCount=" + flashcardInLearningCount +
                ", flashcardPackage=" + flashcardPackage +
                ", lastTestScore=" + lastTestScore +
                '}';
    }
}
