/*
 * ORMLite DAO for OwnedProduct keyed by Long; the base class supplies all queries and updates over
 * the given connection source.
 */
package com.melsavia.ifiszki.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.melsavia.ifiszki.entity.OwnedProduct;

import java.sql.SQLException;

public class DefaultOwnedProductDAO extends BaseDaoImpl<OwnedProduct, Long> implements OwnedProductDao {
    public DefaultOwnedProductDAO(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, OwnedProduct.class);
    }
}
