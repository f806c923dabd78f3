/*
 * ORMLite DAO for Flashcard keyed by Long; the base class supplies all queries and updates over
 * the given connection source.
 */
package com.melsavia.ifiszki.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.melsavia.ifiszki.entity.Flashcard;

import java.sql.SQLException;

public class DefaultFlashcardDAO extends BaseDaoImpl<Flashcard, Long> implements FlashcardDao {
    public DefaultFlashcardDAO(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, Flashcard.class);
    }
}
