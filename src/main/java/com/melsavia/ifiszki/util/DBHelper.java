/*
 * Owns the IFISZKI SQLite database through ORMLite, currently at schema version 8. The framework's
 * onCreate only logs, so the tables exist only after createDatabase has run with a PurchaseInfo.
 * updateProducts then keeps stored product texts in line with that same configuration. onUpgrade
 * applies raw SQL steps for each version passed, while clearTables empties the flashcard data and
 * dropTables removes the whole schema.
 */
package com.melsavia.ifiszki.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.dao.OwnedProductDao;
import com.melsavia.ifiszki.entity.Category;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.entity.FlashcardPackage;
import com.melsavia.ifiszki.entity.OwnedProduct;
import com.melsavia.ifiszki.entity.TransactionHistory;
import com.melsavia.ifiszki.util.splash.PurchaseInfo;

import java.sql.SQLException;
import java.util.List;

public final class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final Logger log = LoggerFactory.getLogger(DBHelper.class);
    /**
     * Kept so the version 8 upgrade can read a string resource.
     */
    private Context context;

    public DBHelper(Context context) {
        // Raising this version number makes the framework call onUpgrade on installs that still
        // have an older number, so entity changes need a matching step there.
        super(context, "IFISZKI", null, 8);
        this.context = context;
    }

    /**
     * Runs when the database file is first created but creates nothing, which leaves all table
     * creation to createDatabase.
     */
    @Override
    public final void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
        log.info("Create DBHelper");
    }

    /**
     * Creates any missing table, then inserts every configured product with quantity 1 and
     * downloaded false. Only table creation checks for what already exists; product rows are
     * inserted on every call. A SQLException at any point skips the remaining tables and products
     * and is only logged.
     */
    public final void createDatabase(PurchaseInfo purchaseInfo) {
        log.info("Create database");
        try {
            TableUtils.createTableIfNotExists(connectionSource, Category.class);
            TableUtils.createTableIfNotExists(connectionSource, Flashcard.class);
            TableUtils.createTableIfNotExists(connectionSource, FlashcardPackage.class);
            TableUtils.createTableIfNotExists(connectionSource, OwnedProduct.class);
            TableUtils.createTableIfNotExists(connectionSource, TransactionHistory.class);

            for (OwnedProduct product : purchaseInfo.getOwnedProducts()) {
                product.quantity = 1;
                product.downloaded = false;
                OwnedProductDao dao = DaoManager.createDao(connectionSource, OwnedProduct.class);
                dao.create(product);
            }

        } catch (SQLException e) {
            log.error("Cannot create table");
        }
        log.info("Database creation finished.");
    }

    /**
     * Matches each configured product to the stored row with the same productId. It copies name,
     * description, level and url where they differ and writes the row only when at least one of
     * them changed. Configured products with no stored row are not inserted, and stored rows with
     * no configured match are left alone.
     */
    public final void updateProducts(PurchaseInfo purchaseInfo) {
        try {
            OwnedProductDao dao = DaoManager.createDao(connectionSource, OwnedProduct.class);
            List<OwnedProduct> existing = dao.queryForAll();

            for (OwnedProduct configured : purchaseInfo.getOwnedProducts()) {
                for (OwnedProduct stored : existing) {
                    if (stored.productId.equals(configured.productId)) {
                        boolean isDirty = false;
                        // equals is called on the configured value, so a null stored value counts
                        // as different and gets overwritten. For example, a stored level of null
                        // against a configured level marks the row dirty.
                        if (!configured.productName.equals(stored.productName)) {
                            stored.productName = configured.productName;
                            isDirty = true;
                        }
                        if (!configured.productDescription.equals(stored.productDescription)) {
                            stored.productDescription = configured.productDescription;
                            isDirty = true;
                        }
                        if (!configured.level.equals(stored.level)) {
                            stored.level = configured.level;
                            isDirty = true;
                        }
                        if (!configured.url.equals(stored.url)) {
                            stored.url = configured.url;
                            isDirty = true;
                        }

                        if (isDirty) {
                            dao.update(stored);
                        }
                        // productId is treated as unique, so the search stops at the first match;
                        // a later stored row with the same id is never updated.
                        break;
                    }
                }
            }
        } catch (SQLException e) {
            log.error("Cannot update free packages");
        }
    }

    /**
     * Each step has its own oldVersion check rather than else-if, so every step above the old
     * version runs in ascending order. Upgrading from version 4, for example, runs steps 5, 7 and
     * 8; there is no step for 6. Each step sits in its own transaction block, which is ended in
     * finally whether or not the step succeeded.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase database, final ConnectionSource connectionSource, final int oldVersion, final int newVersion) {
        log.info("Upgrading database from version: {} to version: {}...", oldVersion, newVersion);
        if (oldVersion < 3) {
            database.beginTransaction();
            try {
                log.debug("Executing update statement to version 3");

                database.execSQL("alter table OWNED_PRODUCT add column level TEXT;");

                database.setTransactionSuccessful();
                log.debug("Update to version 3 executed successfully");
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 4) {
            database.beginTransaction();
            try {
                log.debug("Executing update statement to version 4");

                // Existing categories receive -1 through the column default.
                database.execSQL("alter table CATEGORY add column lastTestScore TEXT DEFAULT -1;");

                database.setTransactionSuccessful();
                log.debug("Update to version 4 executed successfully");
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 5) {
            database.beginTransaction();
            try {
                log.debug("Executing update to version 5 statement");
                // Update number of learned flashcards per category
                String query = "UPDATE CATEGORY SET flashcardKnownCount = (SELECT COUNT (*) FROM FLASHCARD WHERE FLASHCARD.category_id=CATEGORY.id AND FLASHCARD.currentBox=5)";
                // rawQuery runs a statement only when its cursor is first moved, so moveToFirst is
                // what applies each UPDATE here. The cursor is closed right away because an UPDATE
                // returns no rows.
                Cursor cursor;
                cursor = database.rawQuery(query, null);
                cursor.moveToFirst();
                cursor.close();

                // Update number of learned flashcards in the category with id -2, counting all flashcards
                query = "UPDATE CATEGORY SET flashcardKnownCount = (SELECT COUNT (*) FROM FLASHCARD WHERE FLASHCARD.currentBox=5) WHERE CATEGORY.category_id=" + AppConstants.NO_ID;
                // This must run after the per-category update, because that update also sets this
                // row. Reversed, the row would end up with its own per-category count instead of
                // the total.
                cursor = database.rawQuery(query, null);
                cursor.moveToFirst();
                cursor.close();

                // Update number of flashcards in learning per category
                query = "UPDATE CATEGORY SET flashcardInLearningCount = (SELECT COUNT (*) FROM FLASHCARD WHERE FLASHCARD.category_id=CATEGORY.id AND FLASHCARD.currentBox BETWEEN 1 AND 5)";
                cursor = database.rawQuery(query, null);
                cursor.moveToFirst();
                cursor.close();

                // Update number of flashcards in learning in the category with id -2, counting all flashcards
                query = "UPDATE CATEGORY SET flashcardInLearningCount = (SELECT COUNT (*) FROM FLASHCARD WHERE FLASHCARD.currentBox BETWEEN 1 AND 5) WHERE CATEGORY.category_id=" + AppConstants.NO_ID;
                cursor = database.rawQuery(query, null);
                cursor.moveToFirst();
                cursor.close();

                database.setTransactionSuccessful();
                log.debug("Update to version 5 executed successfully");
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 7) {
            database.beginTransaction();
            try {
                log.debug("Executing update to version 7 statement");
                String updateString = "content-host.example/in-app-android/packages";
                String replacementString = "content-host.example/in-app-android-2015/packages";

                // The WHERE clause limits the replace to urls that contain the old path. Neither
                // old path occurs inside the new one, so running the step again changes nothing.
                String query = "UPDATE OWNED_PRODUCT SET url = replace(url, '" + updateString + "', '" + replacementString + "') WHERE url LIKE '%" + updateString + "%'";
                Cursor cursor;
                cursor = database.rawQuery(query, null);
                cursor.moveToFirst();
                cursor.close();

                // A second, older path is rewritten to the same new path.
                updateString = "content-host.example/in-app/packages/android";
                replacementString = "content-host.example/in-app-android-2015/packages";

                query = "UPDATE OWNED_PRODUCT SET url = replace(url, '" + updateString + "', '" + replacementString + "') WHERE url LIKE '%" + updateString + "%'";
                cursor = database.rawQuery(query, null);
                cursor.moveToFirst();
                cursor.close();

                database.setTransactionSuccessful();
                log.debug("Update to version 7 executed successfully");
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 8) {
            database.beginTransaction();
            try {
                log.debug("Executing update to version 8 statement");
                String query = "SELECT product_id, downloaded FROM OWNED_PRODUCT";
                Cursor cursor = database.rawQuery(query, null);

                while (cursor.moveToNext()) {
                    String productId = cursor.getString(0);
                    // Any stored value greater than zero counts as downloaded.
                    Boolean isDownloaded = cursor.getInt(1) > 0;
                    if (isDownloaded) {
                        log.debug("Checking if downloaded package with id: " + productId + " has user flashcards category");
                        query = "SELECT id FROM FLASHCARD_PACKAGE WHERE package_name=?";
                        // The product id is looked up as a package_name, bound as a parameter.
                        Cursor packageCursor = database.rawQuery(query, new String[]{productId});
                        if (packageCursor.moveToFirst()) {
                            Long packageId = packageCursor.getLong(0);
                            // Checks whether that package already has a category whose category_id
                            // is AppConstants.DEMO_ID. One is inserted only when none exists, so a
                            // rerun adds no duplicates.
                            query = "SELECT categoryName FROM CATEGORY " +
                                    "WHERE category_id=" + AppConstants.DEMO_ID +
                                    " AND flashcard_package_id=" + packageId;
                            // Closed before the variable is reused for the category query; the
                            // close at the end then closes whichever cursor the variable holds
                            // last.
                            packageCursor.close();
                            packageCursor = database.rawQuery(query, null);
                            if (!packageCursor.moveToFirst()) {
                                // Inserted with ContentValues rather than through the DAO. The row
                                // gets zero counts, lastTestScore -1 and a name taken from the
                                // userFlashcardsCategoryName resource.
                                ContentValues values = new ContentValues();
                                values.put("category_id", AppConstants.DEMO_ID);
                                values.put("categoryName", context.getString(StringIds.userFlashcardsCategoryName));
                                values.put("flashcardCount", 0L);
                                values.put("flashcardKnownCount", 0L);
                                values.put("flashcardInLearningCount", 0L);
                                values.put("flashcard_package_id", packageId);
                                values.put("lastTestScore", -1);

                                database.insert("CATEGORY", null, values);
                                log.debug("Added user flashcards category for package id: " + productId);
                            } else {
                                String categoryName = packageCursor.getString(0);
                                log.debug("Package id: " + productId + " already has user flashcards category named: " + categoryName);
                            }
                        } else {
                            log.debug("Flashcard package not found for package id: " + productId);
                        }
                        packageCursor.close();
                    }
                }

                cursor.close();

                database.setTransactionSuccessful();
                log.debug("Update to version 8 executed successfully");
            } finally {
                database.endTransaction();
            }
        }

        log.info("Upgrade finished.");
    }

    /**
     * Empties only the flashcard, category and package tables, keeping owned products and
     * transaction history. Rows that refer to other rows are cleared before the rows they point
     * to. A failure stops at that table and is only logged.
     */
    public final void clearTables() {
        log.info("Clearing tables");
        try {
            TableUtils.clearTable(connectionSource, Flashcard.class);
            TableUtils.clearTable(connectionSource, Category.class);
            TableUtils.clearTable(connectionSource, FlashcardPackage.class);
        } catch (SQLException e) {
            log.error("Cannot clear table");
        }
        log.info("Clearing tables finished");
    }

    /**
     * Drops all five tables; true asks ORMLite to ignore errors from each drop, such as a table
     * that does not exist. Afterwards only createDatabase builds the tables again.
     */
    public final void dropTables() {
        log.info("Dropping tables");
        try {
            TableUtils.dropTable(connectionSource, Flashcard.class, true);
            TableUtils.dropTable(connectionSource, Category.class, true);
            TableUtils.dropTable(connectionSource, FlashcardPackage.class, true);
            TableUtils.dropTable(connectionSource, TransactionHistory.class, true);
            TableUtils.dropTable(connectionSource, OwnedProduct.class, true);
        } catch (SQLException e) {
            log.error("Cannot drop table");
        }
        log.info("Dropping tables finished");
    }
}
