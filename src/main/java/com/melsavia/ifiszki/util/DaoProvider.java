package com.melsavia.ifiszki.util;

import a.c.c;

import com.google.inject.Provider;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class DaoProvider<T> implements Provider<T> {

    private static a.c.b_2 LOG = c.a(DaoProvider.class);
    private ConnectionSource connectionSource;
    private Class daoClass;

    public DaoProvider(ConnectionSource connectionSource, Class daoClass) {
        this.connectionSource = connectionSource;
        this.daoClass = daoClass;
    }

    @Override
    public T get() {
        try {
            return (T) DaoManager.createDao(connectionSource, this.daoClass);
        } catch (SQLException e) {
            LOG.c("Exception:", e);
            throw new IllegalStateException("Cannot create DAO for provided class: " +
                    daoClass, e);
        }
    }
}
