/*
 * ORMLite DAO for Category keyed by Long; the base class supplies all queries and updates over the
 * given connection source.
 */
package com.melsavia.ifiszki.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.melsavia.ifiszki.entity.Category;

import java.sql.SQLException;

public class DefaultCategoryDAO extends BaseDaoImpl<Category, Long> implements CategoryDao {
    public DefaultCategoryDAO(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, Category.class);
    }
}
