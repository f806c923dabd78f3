/*
 * ORMLite DAO type for TransactionHistory rows keyed by Long ids.
 */
package com.melsavia.ifiszki.dao;

import com.j256.ormlite.dao.Dao;
import com.melsavia.ifiszki.entity.TransactionHistory;

public interface TransactionHistoryDao extends Dao<TransactionHistory,Long>{
}
