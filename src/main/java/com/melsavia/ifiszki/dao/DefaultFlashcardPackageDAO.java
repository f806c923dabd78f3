/*
 * ORMLite DAO for FlashcardPackage keyed by Long; the base class supplies all queries and updates
 * over the given connection source, and construction may throw SQLException.
 */
package com.melsavia.ifiszki.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.melsavia.ifiszki.entity.FlashcardPackage;

import java.sql.SQLException;

public class DefaultFlashcardPackageDAO extends BaseDaoImpl<FlashcardPackage, Long> implements FlashcardPackageDao {
    public DefaultFlashcardPackageDAO(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, FlashcardPackage.class);
    }
}
