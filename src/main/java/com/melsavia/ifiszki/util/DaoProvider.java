/*
 * A Guice provider that asks ORMLite's DaoManager for a DAO on every get, built from the
 * connection source and entity class given at construction.
 */
package com.melsavia.ifiszki.util;

import org.slf4j.LoggerFactory;
import org.slf4j.Logger;

import com.google.inject.Provider;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class DaoProvider<T> implements Provider<T> {

    private static Logger LOG = LoggerFactory.getLogger(DaoProvider.class);
    private ConnectionSource connectionSource;
    private Class entityClass;

    public DaoProvider(ConnectionSource connectionSource, Class entityClass) {
        this.connectionSource = connectionSource;
        this.entityClass = entityClass;
    }

    @Override
    public T get() {
        try {
            // The cast to T is unchecked, so a wrong T fails only where the result is used.
            return (T) DaoManager.createDao(connectionSource, this.entityClass);
        } catch (SQLException e) {
            LOG.warn("Exception:", e);
            // Provider.get cannot throw checked exceptions, so the SQLException is logged and then
            // wrapped.
            throw new IllegalStateException("Cannot create DAO for provided class: " +
                    entityClass, e);
        }
    }
}
