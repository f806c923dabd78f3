/*
 * Guice module that builds a single DBHelper from the given context and binds it as an instance.
 * It then binds five DAO types to DaoProvider objects that share the helper's connection source,
 * each given its entity class.
 */
package com.melsavia.ifiszki;

import android.content.Context;

import com.google.inject.AbstractModule;
import com.j256.ormlite.support.ConnectionSource;
import com.melsavia.ifiszki.dao.CategoryDao;
import com.melsavia.ifiszki.dao.FlashcardDao;
import com.melsavia.ifiszki.dao.FlashcardPackageDao;
import com.melsavia.ifiszki.dao.OwnedProductDao;
import com.melsavia.ifiszki.dao.TransactionHistoryDao;
import com.melsavia.ifiszki.entity.Category;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.entity.FlashcardPackage;
import com.melsavia.ifiszki.entity.OwnedProduct;
import com.melsavia.ifiszki.entity.TransactionHistory;
import com.melsavia.ifiszki.util.DBHelper;
import com.melsavia.ifiszki.util.DaoProvider;

/**
 * Base bindings: one DBHelper for the application, and the five DAOs on its connection source.
 */
public class IFiszkiApplicationModule extends AbstractModule {

    /**
     * Context used only to construct the DBHelper when configure runs.
     */
    private final Context context;

    public IFiszkiApplicationModule(Context context) {
        this.context = context;
    }

    @Override
    protected void configure() {
        // The helper is created inside configure, so one instance serves every injection of
        // DBHelper.
        DBHelper helper = new DBHelper(context);
        bind(DBHelper.class).toInstance(helper);
        // The connection source is read once and handed to all five providers, so every DAO works
        // against the same database as the bound helper.
        ConnectionSource connectionSource = helper.getConnectionSource();
        // Each provider pairs a DAO type with its entity class, for example CategoryDao with
        // Category.
        bind(CategoryDao.class).toProvider(new DaoProvider<CategoryDao>(connectionSource, Category.class));
        bind(FlashcardDao.class).toProvider(new DaoProvider<FlashcardDao>(connectionSource, Flashcard.class));
        bind(FlashcardPackageDao.class).toProvider(new DaoProvider<FlashcardPackageDao>(connectionSource, FlashcardPackage.class));
        bind(OwnedProductDao.class).toProvider(new DaoProvider<OwnedProductDao>(connectionSource, OwnedProduct.class));
        bind(TransactionHistoryDao.class).toProvider(new DaoProvider<TransactionHistoryDao>(connectionSource, TransactionHistory.class));
    }
}
