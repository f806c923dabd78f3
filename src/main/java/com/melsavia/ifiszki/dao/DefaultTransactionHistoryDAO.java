/*
 * ORMLite DAO for TransactionHistory keyed by Long; the base class supplies all queries and
 * updates over the given connection source, and construction may throw SQLException.
 */
package com.melsavia.ifiszki.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.melsavia.ifiszki.entity.TransactionHistory;

import java.sql.SQLException;

public class DefaultTransactionHistoryDAO extends BaseDaoImpl<TransactionHistory, Long> implements TransactionHistoryDao {
    public DefaultTransactionHistoryDAO(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, TransactionHistory.class);
    }
}
