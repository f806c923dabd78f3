/*
 * Maps FLASHCARD_PACKAGE, a named package whose categories are loaded together with it. The
 * version 8 upgrade looks packages up by package_name using an owned product's product_id, so
 * those two values must match.
 */
package com.melsavia.ifiszki.entity;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.melsavia.ifiszki.dao.DefaultFlashcardPackageDAO;

@DatabaseTable(daoClass = DefaultFlashcardPackageDAO.class, tableName = "FLASHCARD_PACKAGE")
public class FlashcardPackage extends BaseEntity {

    public static final String COL_PACKAGE_NAME = "package_name";

    @DatabaseField(canBeNull = false, columnName = COL_PACKAGE_NAME)
    public String packageName;

    /**
     * Eager, so each package that is read also queries its Category rows, found through
     * Category.flashcardPackage.
     */
    @ForeignCollectionField(eager = true)
    public ForeignCollection<Category> categories;

    @Override
    public String toString() {
        return "FlashcardPackage{" +
                "packageName='" + packageName + '\'' +
                '}';
    }
}
